package app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 回拨请求结果处理器
 */
class NetResultHandler extends Handler {
	final h9_Win_CallBack_Net net;

	NetResultHandler(h9_Win_CallBack_Net net) {
		this.net = net;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The handler is created in onCreate, so this runs on the main thread, where onCallResult
		// updates views.
		net.onCallResult(msg.getData().getString("GetMsg"));
	}
}
