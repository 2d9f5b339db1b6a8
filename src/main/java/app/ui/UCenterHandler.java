/*
 * Caches the user-center reply in preferences, then commits.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import app.callhelper.PrefsStore;

// 个人中心数据读取结果：以 [ 开头时缓存到 APPSP_Catch_UCenter2
class UCenterHandler extends Handler {
	final h9_win_Tab_Host host;
	UCenterHandler(h9_win_Tab_Host host) { this.host = host; }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("GetMsg").trim();
		// Only replies that start with "[" are saved; "Error" and other text leave the cache
		// unchanged.
		if (result.startsWith("[")) {
			PrefsStore.saveString(h9_win_Tab_Host.appContext,
					"APPSP_Catch_UCenter2", result);
			PrefsStore.commit(h9_win_Tab_Host.appContext);
		}
	}
}
