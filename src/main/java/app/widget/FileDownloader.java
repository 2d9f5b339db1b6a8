/*
 * Downloads a URL into folderPath + filename, creating the folder first and skipping the download
 * when the file is already there. openUrlStream supplies the stream, FileHelper.saveStream writes
 * it, and downloadFile closes the stream and maps the outcome to 1 (already present), 0 (saved) or
 * -1 (failed).
 */
package app.widget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	/**
	 * @return 1 file exist in medium 0 success else fail
	 */
	public static int downloadFile(String downloadUrl, String folderPath, String filename) {
		int state = -1;
		InputStream urlStream = null;

		// 创建文件夹
		File destDir = new File(folderPath);
		if (!destDir.exists()) {
			destDir.mkdirs();
			System.out.println("文件夹不存在---mkdirs--" + folderPath + "---mkdirs--");
		} else {
			System.out.println("文件夹存在---mkdirs--" + folderPath + "---mkdirs--");
		}
		FileHelper fileHelper = new FileHelper();

		// Folder and name are joined by plain concatenation here and in FileHelper.createFile, so
		// folderPath needs a trailing separator.
		if (fileHelper.fileExists(folderPath + filename)) {
			return 1;
		} else {
			System.out.println("文件夹存在---mkdirs--" + folderPath + "---" + filename + "---mkdirs--");
		}

		try {
			urlStream = openUrlStream(downloadUrl);

			File savedFile = fileHelper.saveStream(folderPath, filename, urlStream);

			if (savedFile != null) {
				state = 0;
			} else {
				state = -1;
			}
		} catch (IOException e) {
			System.out.println("错误错误---" + e);
			e.printStackTrace();
		} finally {

			if (urlStream != null) {
				try {
					urlStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed close turns even a saved file into -1.
					state = -1;
				}
			}
		}
		return state;
	}

	public static InputStream openUrlStream(String downloadUrl) throws IOException {
		URL url = new URL(downloadUrl); // 用下载地址构造URL对象

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// HttpURLConnection.getInputStream throws IOException for an error HTTP status, and
		// downloadFile then returns -1.
		return conn.getInputStream();
	}
}
