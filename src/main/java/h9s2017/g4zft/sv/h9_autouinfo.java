package h9s2017.g4zft.sv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

/**
 * 刷新账户信息（余额、套餐、到期时间等 UINF_*），完成后停止
 */
public class h9_autouinfo extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			public void run() {
				String ret = ServerApi.isBindedE164(PrefsStore.getString(h9_autouinfo.this, "APPSP_UserID", ""), "", true, false);
				// Saves only when retCode is 0. A missing or non-JSON reply gives -1 and skips the
				// save.
				if (JsonUtils.getIntOrDefault(ret, "retCode", -1) == 0) {
					ServerApi.saveAccountInfo(h9_autouinfo.this, JsonUtils.getStringOrDefault(ret, "moreinfo", ""));
				}
				// stopSelf(startId) stops the service only if no later start arrived meanwhile.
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
