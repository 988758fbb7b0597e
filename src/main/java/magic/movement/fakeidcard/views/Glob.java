/*
 * Static fields hold edited and source bitmaps, their size, brightness and contrast values, a
 * share path, and fixed name and link strings. A helper collects image file paths from a folder
 * into IMAGEALLARY.
 */
package magic.movement.fakeidcard.views;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Glob {

	public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
	public static Bitmap finalEditedImage;

	public static Bitmap galleryBitmap;
	public static Bitmap textBitmap;
	public static int bitmapHeight;
	public static int bitmapWidth;

	public static int brightno;
	public static int contrastno;

	public static String urlForShareImage;
	public static String Edit_Folder_name = "Fake ID Card Generator";
	public static String package_name = "https://play.google.com/store/apps/details?id=example.fakeidcard";
	public static String app_name = "Fake ID Card Generator";
	public static String app_link = "https://play.google.com/store/apps/details?id=example.fakeidcard&hl=en";
	public static String acc_link = "https://play.google.com/store/apps/details?id=example.fakeidcard&hl=en";
	public Glob() {

	}
	/**
	 * Walks dir's entries from last to first. It appends to IMAGEALLARY each path of a file larger
	 * than 1024 bytes whose path contains .jpg, .png or .jpeg. The list is not cleared here, so
	 * calling this twice adds the same paths again.
	 */
	public static void listAllImages(File dir) {

		File[] filelist = dir.listFiles();
		// listFiles returns null when dir is not a readable directory; that case only prints a
		// message.
		if (filelist != null) {
			for (int i = filelist.length - 1; i >= 0; i--) {
				String file = filelist[i].toString();
				File listFile = new File(file);
				Log.d("" + listFile.length(), "" + listFile.length());
				if (listFile.length() > 1024) {
					if (listFile.toString().contains(".jpg") || listFile.toString().contains(".png") || listFile.toString().contains(".jpeg")) {
						IMAGEALLARY.add(file);
					} else {

						Log.i("Invalid Image", "Delete Image");
					}
					System.out.println(file);
				}
			}
		} else {
			System.out.println("Empty Folder");
		}
	}
}
