/*
 * Static helpers for a file browser: sort names by extension, pick and cache an icon bitmap per
 * file category, check external storage state, list files recursively, and format byte counts.
 * Icons are decoded from app resources once per category key and kept in the static iconsMap and
 * dirIcon fields, so later calls return the same Bitmap object. getFreeSpace and getUsedSpace read
 * filesystem figures and pass them to getFileSizeString, which uses round to give megabytes one
 * decimal place. The storage checks read Environment.getExternalStorageState on every call and
 * keep no state of their own.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import my.mobi.android.apps4u.ftpclient.R;

import org.apache.commons.io.FileUtils;

public class ImageUtils {

	/**
	 * Cache from a category key such as ".apk", ".music" or ".video" to its decoded icon; several
	 * extensions can share one key.
	 */
	public static Map<String, Bitmap> iconsMap;

	/**
	 * Matched by endsWith against the whole name, so only these exact lower and upper case
	 * spellings count as images.
	 */
	public static final String[] imageTypes = new String[] { ".png", ".PNG", ".jpg", ".JPG", ".jpeg", ".JPEG", ".bmp", ".BMP", ".gif", ".GIF" };

	/**
	 * Each entry is tested with endsWith exactly as written, with or without a leading dot.
	 */
	public static final String[] vedioTypes = new String[] { "mov", "MOV", ".wma", ".WMA", "flv", "FLV", "avi", "AVI", "3gp", "3GP", "gp", "GP", "mpeg", "MPEG",
			"mpg", "MPG", "vob", "VOB", "mp4", "MP4" };

	public static Bitmap dirIcon;

	/**
	 * 1,048,576 as a float, used both as the KB/MB threshold and as the divisor for megabytes.
	 */
	public static final float MB = 1024.0f * 1024.0f;

	static {
		iconsMap = new HashMap<String, Bitmap>();
	}

	public static boolean isImage(String fileName) {
		boolean retVal = false;
		for (String extn : imageTypes) {
			if (fileName.endsWith(extn)) {
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	public static boolean isVideo(String fileName) {
		boolean retVal = false;
		for (String extn : vedioTypes) {
			if (fileName.endsWith(extn)) {
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	/**
	 * The branches are tested top to bottom and the first suffix match wins, so order matters
	 * where suffixes overlap. The bitmap is decoded only when its key is missing from iconsMap,
	 * then stored under that key. For example, "a.png" and "b.gif" both resolve to the ".jpeg" key
	 * and share one jpeg bitmap. A name that matches no branch gets the txt icon.
	 */
	public static Bitmap getFileIcon(Resources resources, String name) {
		Bitmap fileIcon = null;
		// Recreates the cache if iconsMap was set to null, so the lookups below can assume a map
		// exists.
		if (iconsMap == null) {
			iconsMap = new HashMap<String, Bitmap>();
		}
		if (name.endsWith(".apk") || name.endsWith(".APK")) {

			if (iconsMap.containsKey(".apk")) {
				fileIcon = iconsMap.get(".apk");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.apk));
				iconsMap.put(".apk", fileIcon);
			}

		} else if (name.endsWith(".css")) {

			if (iconsMap.containsKey(".css")) {
				fileIcon = iconsMap.get(".css");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.css));
				iconsMap.put(".css", fileIcon);
			}

		} else if (name.endsWith(".doc")) {

			if (iconsMap.containsKey(".doc")) {
				fileIcon = iconsMap.get(".doc");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.doc));
				iconsMap.put(".doc", fileIcon);
			}

		} else if (name.endsWith(".html")) {

			if (iconsMap.containsKey(".html")) {
				fileIcon = iconsMap.get(".html");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.html));
				iconsMap.put(".html", fileIcon);
			}

		} else if (name.endsWith(".mp3") || name.endsWith(".MP3") || name.endsWith(".wav") || name.endsWith(".wma")) {

			if (iconsMap.containsKey(".music")) {
				fileIcon = iconsMap.get(".music");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.music));
				iconsMap.put(".music", fileIcon);
			}

		} else if (name.endsWith(".jpeg")) {

			if (iconsMap.containsKey(".jpeg")) {
				fileIcon = iconsMap.get(".jpeg");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.jpeg));
				iconsMap.put(".jpeg", fileIcon);
			}

		} else if (name.endsWith(".jpg") || name.endsWith(".JPG") || name.endsWith(".gif")) {

			if (iconsMap.containsKey(".jpeg")) {
				fileIcon = iconsMap.get(".jpeg");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.jpeg));
				iconsMap.put(".jpeg", fileIcon);
			}

		} else if (name.endsWith(".png") || name.endsWith(".PNG")) {

			if (iconsMap.containsKey(".jpeg")) {
				fileIcon = iconsMap.get(".jpeg");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.jpeg));
				iconsMap.put(".jpeg", fileIcon);
			}

		} else if (name.endsWith(".mov") || name.endsWith(".avi") || name.endsWith(".AVI") || name.endsWith(".flv") || name.endsWith(".3gp")
				|| name.endsWith(".gp") || name.endsWith(".vob") || name.endsWith(".mpg") || name.endsWith(".mov") || name.endsWith(".ogg")
				|| name.endsWith(".mp4") || name.endsWith(".MP4")) {

			if (iconsMap.containsKey(".video")) {
				fileIcon = iconsMap.get(".video");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.video));
				iconsMap.put(".video", fileIcon);
			}

		} else if (name.endsWith(".pdf")) {

			if (iconsMap.containsKey(".pdf")) {
				fileIcon = iconsMap.get(".pdf");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.pdf));
				iconsMap.put(".pdf", fileIcon);
			}

		} else if (name.endsWith(".tar")) {

			if (iconsMap.containsKey(".tar")) {
				fileIcon = iconsMap.get(".tar");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.zip));
				iconsMap.put(".tar", fileIcon);
			}

		} else if (name.endsWith(".xml")) {

			if (iconsMap.containsKey(".xml")) {
				fileIcon = iconsMap.get(".xml");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.xml));
				iconsMap.put(".xml", fileIcon);
			}

		} else if (name.endsWith(".zip") || name.endsWith(".tar") || name.endsWith(".jar")) {

			if (iconsMap.containsKey(".zip")) {
				fileIcon = iconsMap.get(".zip");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.zip));
				iconsMap.put(".zip", fileIcon);
			}

		} else if (name.endsWith(".txt")) {

			if (iconsMap.containsKey(".txt")) {
				fileIcon = iconsMap.get(".txt");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.txt));
				iconsMap.put(".txt", fileIcon);
			}

		} else {

			if (iconsMap.containsKey(".txt")) {
				fileIcon = iconsMap.get(".txt");
			} else {
				fileIcon = (BitmapFactory.decodeResource(resources, R.drawable.txt));
				iconsMap.put(".txt", fileIcon);
			}

		}
		return fileIcon;
	}

	/**
	 * True for MEDIA_MOUNTED, and for MEDIA_MOUNTED_READ_ONLY when write status is not needed.
	 */
	public static boolean isMediaAvailable(boolean needWriteSatatus) {
		boolean media_available = false;
		boolean media_writable = false;
		String status = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(status)) {
			// We can read and write the media
			media_available = true;
			media_writable = isFsWritable();
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
			// We can only read the media
			media_available = true;
			media_writable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			media_available = false;
			media_writable = false;
		}
		if (media_available) {
			if (needWriteSatatus && !media_writable) {
				media_available = false;
			}
		}
		return media_available;
	}

	/**
	 * Always true, so needWriteSatatus changes the result of isMediaAvailable only on a read-only mount.
	 */
	private static boolean isFsWritable() {

		return true;
	}

	/**
	 * True only for MEDIA_MOUNTED_READ_ONLY; an unmounted or missing medium also gives false.
	 */
	public static boolean isMediaReadOnly() {
		boolean media_read_only = false;
		String status = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(status)) {
			media_read_only = false;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
			media_read_only = true;
		} else {
			media_read_only = false;
		}
		return media_read_only;

	}

	/**
	 * Builds a pre-order list of absolute paths: each entry that tFilter accepts is added,
	 * followed by the paths found under it. The filter decides only what is listed, and recursion
	 * into a directory happens whether or not the directory itself is accepted. Hidden entries are
	 * dropped at listing time unless displayHiddenFiles is set. Symlinked directories are not
	 * followed, which prevents loops.
	 */
	public static ArrayList<String> listFiles(final File directory, final boolean recurse, final FilenameFilter tFilter, final boolean displayHiddenFiles) {
		final ArrayList<String> files = new ArrayList<String>();
		final File[] entries = displayHiddenFiles ? directory.listFiles() : directory.listFiles(NotHiddenFileFilter.NOT_HIDDEN);
		// listFiles returns null when the directory is not a directory or cannot be read; an empty
		// list is returned instead.
		if (entries == null) {
			return files;
		}
		for (final File entry : entries) {
			if (tFilter.accept(directory, entry.getName())) {
				files.add(entry.getAbsolutePath());
			}
			try {
				if (recurse && entry.isDirectory() && !FileUtils.isSymlink(entry)) {
					files.addAll(ImageUtils.listFiles(entry, recurse, tFilter, displayHiddenFiles));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return files;
	}

	/**
	 * True if the destination (the source's own filesystem when it is null) has strictly more usable
	 * space than the source length.
	 */
	public static boolean isRequiredSpaceAvailable(File srcfile, File destFileSystem) {
		long reqSize = srcfile.length();
		return destFileSystem != null ? destFileSystem.getUsableSpace() > reqSize : srcfile.getUsableSpace() > reqSize;
	}

	public static String getFreeSpace(File sdcard_filesystem) {
		long sdcard_freespace_bytes = sdcard_filesystem.getFreeSpace();
		return getFileSizeString(sdcard_freespace_bytes);
	}

	public static String getUsedSpace(File sdcard_filesystem) {
		// Used space is total minus free, so it includes space reserved for the system.
		long usedspace_bytes = sdcard_filesystem.getTotalSpace() - sdcard_filesystem.getFreeSpace();
		return getFileSizeString(usedspace_bytes);
	}

	/**
	 * Decodes the directory icon lazily on the first call and reuses it after that.
	 */
	public static Bitmap getDirIcon(Resources res) {
		if (ImageUtils.dirIcon == null) {
			ImageUtils.dirIcon = BitmapFactory.decodeResource(res, R.drawable.directory_icon);
		}
		return ImageUtils.dirIcon;
	}

	/**
	 * Integer division for KB drops the remainder, so 1536 gives "1 KB". 5,000,000 exceeds MB and
	 * becomes 4.768..., which rounds to "4.8 MB". 500 gives "500 B", and exactly 1024 also stays
	 * in bytes because the test is strict.
	 */
	public static String getFileSizeString(long size) {

		String fileSizeStr;
		if (size > 1024l && size < MB) {
			fileSizeStr = size / 1024l + " KB";
		} else if (size > MB) {
			fileSizeStr = round(size / MB, 1) + " MB";
		} else {
			fileSizeStr = size + " B";
		}

		return fileSizeStr;
	}

	public static float round(float val, int places) {
		// The BigDecimal holds the float's exact binary value, and HALF_UP is applied at the given
		// number of places before it is converted back to float.
		BigDecimal bd = new BigDecimal(val);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Read access is assumed and not checked; only write access is tested, giving "Read" or
	 * "Read,Write".
	 */
	public static String getPermissions(File file) {
		String permissions = "Read";
		if (file.canWrite()) {
			permissions += ",Write";
		}
		return permissions;
	}

}
