package h9s2017.g4zft.sv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.callhelper.PrefsStore;
import app.callhelper.ServerConfig;
import app.widget.FileDownloader;
import app.widget.StorageUtil;

/**
 * 等待音乐开启（USET_PlayCM，默认 APPSP_PlayCM）时，从资源服务器下载 bgmusic.mp3 到下载目录，完成后停止
 */
public class h9_down_bgmusic extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// USET_PlayCM takes priority. APPSP_PlayCM, itself defaulting to "true", is only the
		// fallback.
		boolean playCM = PrefsStore.getBoolean(this, "USET_PlayCM", PrefsStore.getString(this, "APPSP_PlayCM", "true").equals("true"));
		if (!playCM) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The server URL must end with a slash, since the file name is appended directly.
		final String url = PrefsStore.getString(this, "APPSP_ImgServer", ServerConfig.resourceUrl) + "bgmusic.mp3";
		new Thread(new Runnable() {
			public void run() {
				FileDownloader.downloadFile(url, StorageUtil.getDownloadDir() + "/", "bgmusic.mp3");
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
