/*
 * Waits one second, then fetches the account reply for the stored user ID through ServerApi. It
 * posts the reply under the GetMsg key to the call screen's handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

/**
 * 呼叫界面余额刷新异步任务
 */
class Dial3BalanceTask implements Runnable {

	final h9_win_Tab_Dial3 dial3;

	private final Handler handler;

	Dial3BalanceTask(h9_win_Tab_Dial3 dial, Handler handler) {
		this.dial3 = dial;
		this.handler = handler;
	}

	public void run() {
		try {
			// If the thread is interrupted while waiting, no message is posted.
			Thread.sleep(1000);
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("GetMsg", ServerApi.isBindedE164(PrefsStore.getString(dial3.context, "APPSP_UserID", ""), "", true, false));
			message.setData(data);
			handler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
