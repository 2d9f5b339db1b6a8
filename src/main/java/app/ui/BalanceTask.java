/*
 * Waits one second, then fetches the account reply for the stored user ID through ServerApi. It
 * posts that reply as a string under GetMsg, the key BalanceHandler reads, to the given handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

/**
 * 刷新余额矫正按钮点击异步任务
 */
class BalanceTask implements Runnable {
	final h9_win_Tab_Dial dial;
	private final Handler handler;

	BalanceTask(h9_win_Tab_Dial dial, Handler handler) {
		this.dial = dial;
		this.handler = handler;
	}

	public void run() {
		try {
			// If the thread is interrupted here, the request is skipped and no message is posted.
			Thread.sleep(1000);
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("GetMsg",
					ServerApi.isBindedE164(PrefsStore
							.getString(dial.context,
									"APPSP_UserID", ""),
							"", true, false));
			message.setData(data);
			handler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
