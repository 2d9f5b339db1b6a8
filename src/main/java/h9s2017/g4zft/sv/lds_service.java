package h9s2017.g4zft.sv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 启动后即停止（应用中没有交给它的工作）
 */
public class lds_service extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stopping by startId does nothing if a newer start request has arrived since.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
