/*
 * Loads user-center data on a worker thread: after one second it queries by stored user id and
 * sends the reply to the handler under "GetMsg".
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

// 个人中心数据读取线程：休眠 1s 后按 APPSP_UserID 调 getUca2Info，结果交给 Handler
class UCenter2LoadTask implements Runnable {
	final h9_win_Tab_Host host;
	private final Handler handler;
	UCenter2LoadTask(h9_win_Tab_Host host, Handler handler) { this.host = host; this.handler = handler; }

	@Override
	public void run() {
		try {
			// If the sleep is interrupted, the handler gets "Error", which UCenterHandler does not
			// store.
			Thread.sleep(1000L);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("GetMsg", ServerApi.getUca2Info(
					h9_win_Tab_Host.appContext,
					PrefsStore.getString(h9_win_Tab_Host.appContext,
							"APPSP_UserID", "")));
			msg.setData(data);
			this.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("GetMsg", "Error");
			msg.setData(data);
			this.handler.sendMessage(msg);
		}
	}
}
