/*
 * Fetches the config on the thread that runs it, then closes the progress dialog and sends the
 * boolean result under "GetMsg" to the handler.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import app.callhelper.ServerApi;

// 后台线程：调 ServerApi.fetchConfig，关闭进度框后把结果交给 Handler
class ConfigLoadTask implements Runnable {
	final h9_Main main;
	private final ProgressDialog progressDialog;
	private final Handler handler;
	ConfigLoadTask(h9_Main main, ProgressDialog progressDialog, Handler handler) {
		this.main = main; this.progressDialog = progressDialog; this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("GetMsg", ServerApi.fetchConfig(this.main.context));
		message.setData(bundle);
		// The dialog is dismissed before the handler receives the result.
		this.progressDialog.dismiss();
		this.handler.sendMessage(message);
	}
}
