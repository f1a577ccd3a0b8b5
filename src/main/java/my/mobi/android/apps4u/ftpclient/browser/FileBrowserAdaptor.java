/*
 * Adapts a list of Apache Commons Net FTPFile entries into list rows, each showing an icon, the
 * name, the raw server listing line and a human-readable size. Rows are recycled through a
 * ViewHolder stored as the row's tag. getItem turns any bad position into null, so getView leaves
 * that row as it is. Two Commons IO comparators describe directory-first, case-insensitive name
 * ordering and its reverse. Equality and hashing depend only on the file list.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.R;

import org.apache.commons.io.comparator.CompositeFileComparator;
import org.apache.commons.io.comparator.DirectoryFileComparator;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.net.ftp.FTPFile;

public class FileBrowserAdaptor extends BaseAdapter {
  
  /**
   * Puts directories before plain files, then orders each group by name, ignoring case.
   */
  protected static final CompositeFileComparator mFileComparator = 
      new CompositeFileComparator( 
          DirectoryFileComparator.DIRECTORY_COMPARATOR,   //Group by type of file (directory/file) 
          NameFileComparator.NAME_INSENSITIVE_COMPARATOR     //Sub group by file name 
      );
  
  /**
   * Reverses both keys: plain files come before directories, and names run Z to A, ignoring case.
   */
  protected static final CompositeFileComparator mReverseFileComparator = 
      new CompositeFileComparator( 
          DirectoryFileComparator.DIRECTORY_REVERSE,   //Group by type of file (directory/file) 
          NameFileComparator.NAME_INSENSITIVE_REVERSE     //Sub group by file name 
      );
  
  protected Context mContext;
  protected LayoutInflater mInflater;
  protected List<FTPFile> ftpFiles=new ArrayList<FTPFile>();
	protected boolean showFilePath=false;
	protected SelectAllEnum selectAllEnum=SelectAllEnum.NONE;
	protected SortBy mSortBy=SortBy.NAME;
	/**
	 * Default row image width; both constructors replace it with the list_item_image integer
	 * resource.
	 */
	protected int imageWidth=48;
	
  public FileBrowserAdaptor(Context context,boolean showHidden,String path,boolean desc){
    mContext = context; 
    mInflater = LayoutInflater.from(mContext);
    imageWidth = context.getResources().getInteger(R.integer.list_item_image);
  }
  public FileBrowserAdaptor(Context context,List<FTPFile> ftpFiles,boolean desc, SortBy sort,boolean showFilePath){
    mContext = context; 
    mInflater = LayoutInflater.from(mContext);
    // The caller's list is kept rather than copied, so clear() and getAllFiles() act on that same
    // list.
    this.ftpFiles=ftpFiles;
    this.showFilePath=showFilePath;
    this.mSortBy=sort;
    imageWidth = context.getResources().getInteger(R.integer.list_item_image);
  }
  
  public boolean isSearched(){
  	return false;
  }
  
  public SelectAllEnum getSelectAllEnum(){
  	return this.selectAllEnum;
  }
  public void setSelectAll() {
  }
  
  public void setUnSelectAll() {
  }
  
  /**
   * hashCode and equals look only at ftpFiles. Adapters over equal lists compare equal, and the
   * hash changes whenever the list changes.
   */
  @Override
  public int hashCode() {
    // With a null list the result is 31 * 17 + 0 = 527; otherwise the list's own hash is added to
    // 527.
    final int prime = 31;
    int result = 17;
    result = prime * result
        + ((ftpFiles == null) ? 0 : ftpFiles.hashCode());
    return result;
  }
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof FileBrowserAdaptor))
      return false;
    FileBrowserAdaptor other = (FileBrowserAdaptor) obj;
    if (ftpFiles == null) {
      if (other.ftpFiles != null)
        return false;
    } else if (!ftpFiles.equals(other.ftpFiles))
      return false;
    return true;
  }
  public int getCount() {
    return ftpFiles.size();
  }
  
  public void clear() {
    // Empties the list in place, which also empties the list the caller passed to the second
    // constructor.
    if (ftpFiles != null ) 
      ftpFiles.clear();
  }
  
  public FTPFile getItem(int position) {
    FTPFile ftpFile=null;
    // Any exception, such as an index outside 0..size-1, is swallowed and null is returned
    // instead.
    try{
      ftpFile = ftpFiles.get(position);
    }catch (Exception e) {
    }
     return ftpFile;
  }
  
  public long getItemId(int position) {
    // The position doubles as the row id, so ids follow the list order rather than the files.
    return position;
  }
    
  public List<FTPFile> getAllFiles(){
     return ftpFiles;
  }
  
  public boolean isShowFilePath() {
		return showFilePath;
	}
  
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    // Only a brand-new row pays for inflation and the five findViewById lookups; recycled rows
    // reuse the holder from their tag.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.list_item, null);
      holder = new ViewHolder();

      holder.icon = (ImageView) convertView.findViewById(R.id.icon);
      holder.fileName = (TextView) convertView.findViewById(R.id.filename);
      holder.filePath = (TextView) convertView.findViewById(R.id.filepath);
      holder.fileSize = (TextView) convertView.findViewById(R.id.filesize);
      holder.checkBox=(CheckBox) convertView.findViewById(R.id.checkbox);
      convertView.setTag(holder);
     
    }else {
        holder = (ViewHolder) convertView.getTag();
    }
    
    // When showFilePath is false, the path view keeps whatever visibility the layout or the
    // recycled row gave it.
    if (showFilePath)
			holder.filePath.setVisibility(View.VISIBLE);

    FTPFile item=getItem(position);
    // A null item from getItem leaves the row as it was inflated or recycled.
    if (item == null)
    	return convertView;
  
    String fileName=item.getName();
    holder.fileName.setText(fileName);
    // The path line shows the raw listing text the server sent for this entry.
    holder.filePath.setText(item.getRawListing());
    
    if (item.isDirectory()){
    	holder.icon.setImageBitmap(ImageUtils.getDirIcon(mContext.getResources()));
    	// INVISIBLE keeps the size view's space in the layout, unlike GONE.
    	holder.fileSize.setVisibility(View.INVISIBLE);
    	holder.fileSize.setText("dir");
    }else{
        holder.icon.setImageBitmap(ImageUtils.getFileIcon(mContext.getResources(),fileName));
        holder.fileSize.setVisibility(View.VISIBLE);
        holder.fileSize.setText(ImageUtils.getFileSizeString(item.getSize()));
    	// Image and video rows get the FTPFile's string form as the icon's tag; other files get no
    	// tag here.
    	if(ImageUtils.isImage(fileName)){
    		holder.icon.setTag(item.toString());
    	}else if(ImageUtils.isVideo(fileName)){
    		holder.icon.setTag(item.toString());
    	}
    } 
		return convertView;
  }
  
  /**
   * Caches the child views of one row, so recycled rows skip repeated lookups.
   */
  static class ViewHolder {
    ImageView icon;
    TextView fileName;
    TextView filePath;
    TextView fileSize;
    CheckBox checkBox;
  }
}
