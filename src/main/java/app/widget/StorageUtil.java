/*
 * Builds the download folder path from the external storage root, rootDir and downloadDir by plain
 * concatenation, creating the folder when it is missing.
 */
package app.widget;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储根目录
 */
public class StorageUtil {
	static String rootDir = "";

	// sd path
	public static String getExternalPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	static String downloadDir = "/AudioRecord/downLoad";
	public static File getDownloadDir()
	{
		File dir = new File(getExternalPath() + rootDir + downloadDir);
		// mkdirs also creates missing parents; the File is returned whether or not creation
		// succeeds.
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

}
