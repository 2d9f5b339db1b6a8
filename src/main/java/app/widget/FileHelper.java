/*
 * File utilities for the downloader: create a file, copy an InputStream into it in 4 KB chunks,
 * make one directory level and test whether a path exists. Paths are built by concatenating folder
 * and name.
 */
package app.widget;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

	/**
	 * Set in the constructor to the external storage root followed by "/".
	 */
	private String baseDir;

	public File createFile(String folderPath, String fileName)
			throws IOException {
		File file = new File(folderPath + fileName);
		// createNewFile leaves an existing file in place, and the FileOutputStream opened
		// afterwards truncates it.
		file.createNewFile();
		return file;
	}

	public FileHelper() {
		baseDir = Environment.getExternalStorageDirectory() + "/";

	}

	/**
	 * Returns null if makeDir, createFile or the copy fails; a partly written file is deleted. The
	 * input stream is not closed here.
	 */
	public File saveStream(String path, String filename, InputStream stream) {
		File myFile = null;
		OutputStream fos = null;
		try {
			// mkdir creates only the last path level; downloadFile has already run mkdirs for the
			// whole folder.
			makeDir(path); // 创建文件夹
			myFile = createFile(path, filename); // 路径+文件名.后缀

			fos = new FileOutputStream(myFile);
			byte[] buf = new byte[4 * 1024];
			int read;
			// read returns -1 at end of stream, and only the bytes actually read are written, so a
			// short final chunk is not padded.
			while ((read = stream.read(buf)) != -1) {
				fos.write(buf, 0, read);
			}
			fos.flush();

			return myFile;
		} catch (IOException ex) {
			ex.printStackTrace();
			// myFile is still null if createFile failed, so nothing is deleted in that case.
			if (myFile != null) {
				myFile.delete();
				myFile = null;
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return myFile;
	}

	public void makeDir(String dir) {
		File folder = new File(dir);
		folder.mkdir();
	}

	public boolean fileExists(String filename) {
		File f = new File(filename);
		return f.exists();
	}
}
