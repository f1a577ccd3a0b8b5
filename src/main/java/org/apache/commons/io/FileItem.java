/*
 * Pairs a File with an isSearched flag set at construction. Both fields are public and final.
 * Every accessor delegates to the File, so each call reads the file system at that moment rather
 * than a stored snapshot.
 */
package org.apache.commons.io;

import java.io.File;

public final class FileItem

{
  public final File  file;
  public final boolean   isSearched;

  public FileItem ( File file, boolean isSearched )
  {
    this.file = file;
    this.isSearched = isSearched;
  }

  public final String getName()
  {
    return file.getName();
  }

  public final String getAbsolutePath()
  {
    return file.getAbsolutePath();
  }

  public final boolean isDirectory()
  {
    return file.isDirectory();
  }

  public final boolean isFile()
  {
    return file.isFile();
  }

  public final boolean isHidden()
  {
    return file.isHidden();
  }

  public final boolean isAbsolute()
  {
    return file.isAbsolute();
  }

  /**
   * As with lastModified below, java.io.File reports 0 here when the file does not exist.
   */
  public final long length()
  {
    return file.length();
  }

  public final boolean canRead()
  {
    return file.canRead();
  }

  public final boolean canExecute()
  {
    return file.canExecute();
  }

  public final boolean canWrite()
  {
    return file.canWrite();
  }

  public final boolean exists()
  {
    return file.exists();
  }

  /**
   * java.io.File returns 0 when the file is missing or an I/O error occurs, so 0 cannot be told
   * apart from a real timestamp.
   */
  public long lastModified(){
    return file.lastModified();
  }
}
