/*
 * Accepts file names whose extension matches one of a set of extensions, either exactly or as a
 * prefix, with configurable case sensitivity. Ready-made exact, case-insensitive filters cover
 * image, music, video and document extensions.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;

public class FileExtnFilter implements FilenameFilter {

	private String[] mExtns;
	private IOCase caseSensitivity;
	private boolean exact;
	
	public static final String[] imageExtns =
      {"jpg", "JPG", "jpeg", "JPEG", "GIF", "gif", "BMP", "bmp", "png", "PNG"};
    public static final String[] musicExtns =
      {"mp3", "MP3", "wav", "ogg", "wma", "ra", "m4a"};
    public static final String[] videoExtns =
      {"mov", "flv", "avi", "3gp", "gp", "mpeg", "mpg", "vob", "mp4"};
 
    public static final String[] docuExtns =
    {"doc", "pdf", "docx", "odt", "rtf"};
    
    /**
     * Because these filters ignore case, the upper-case duplicates in the arrays do not change
     * which names match.
     */
    public static final FilenameFilter IMAGE_EXTN_FILTER=new FileExtnFilter(imageExtns,IOCase.INSENSITIVE,true);
    public static final FilenameFilter MUSIC_EXTN_FILTER=new FileExtnFilter(musicExtns,IOCase.INSENSITIVE,true);
    public static final FilenameFilter VIDEO_EXTN_FILTER=new FileExtnFilter(videoExtns,IOCase.INSENSITIVE,true);
    public static final FilenameFilter DOCU_EXTN_FILTER=new FileExtnFilter(docuExtns,IOCase.INSENSITIVE,true);
    

    public FileExtnFilter(String[] extns,IOCase caseSensitivity,boolean exact){
    	mExtns=extns;
    	this.caseSensitivity=caseSensitivity;
    	this.exact=exact;
    }
    
	/**
	 * Only the name is checked; dir plays no part.
	 */
	public boolean accept(File dir, String name) {
		
		boolean isAccept=false;
		// This is the text after the last dot, or empty when the name has none. For "photo.JPEG"
		// it is "JPEG", which equals "jpeg" under IOCase.INSENSITIVE.
		String fileExtn=FilenameUtils.getExtension(name);
		for(String extn:mExtns){
		  if(exact){
		  	if(caseSensitivity.checkEquals(extn,fileExtn))
		  	  return true;
		  }else{
		  	// Non-exact mode: the file extension starts with the given extension
		  	if(caseSensitivity.checkRegionMatches(fileExtn, 0, extn))
		  		return true;
		  }
		}
		// Reached only when no extension matched, including when the extension array is empty, so
		// the result is false.
		return isAccept;
	}
	
	

}
