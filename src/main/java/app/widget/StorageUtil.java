package app.widget;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储根目录
 */
public class StorageUtil {
	/**
	 * An empty rootDir makes getDownloadDir return the storage root itself; downloadDir is not
	 * used there.
	 */
	static String rootDir = "";

	// sd path
	public static String getExternalPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	static String downloadDir = "/AudioRecord/downLoad";
	public static File getDownloadDir()
	{
		File dir = new File(getExternalPath() + rootDir);
		// mkdir creates only the last path level and its result is ignored.
		if (!dir.exists())
			dir.mkdir();
		return dir;
	}

}
