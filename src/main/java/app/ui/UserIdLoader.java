package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

// 个人中心数据读取线程：休眠 1s 后按 APPSP_UserID 调 getUca2Info，结果交给 Handler
class UserIdLoader implements Runnable {
	final h9_win_Tab_Host host;
	private final Handler handler;
	UserIdLoader(h9_win_Tab_Host host0, Handler handler0) { this.host = host0; this.handler = handler0; }

	@Override
	public void run() {
		try {
			Thread.sleep(1000L);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("GetMsg", ServerApi.getUca2Info(
					h9_win_Tab_Host.appContext,
					PrefsStore.getString2(h9_win_Tab_Host.appContext,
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
