/*
 * Receives the balance reply that BalanceTask posts under the GetMsg key. On the handler's thread,
 * when retCode is 0 it stores the account info and redraws the balance; otherwise it shows a
 * failure toast.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import h9s2017.g4zft.R;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.ServerApi;

/**
 * 刷新余额矫正按钮事件消息处理器
 */
class BalanceHandler extends Handler {
	final h9_win_Tab_Dial dial;

	BalanceHandler(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = msg.getData().getString("GetMsg").trim();
		// A reply without retCode defaults to 500, so it takes the failure branch.
		int i = JsonUtils.getIntOrDefault(result, "retCode", 500);
		switch (i) {
		case 0:
			String info = JsonUtils.getStringOrDefault(result, "moreinfo", "");
			ServerApi.saveAccountInfo(dial.context, info);
			dial.updateBalance();
			// Only the success branch stops the refresh icon's animation.
			dial.findViewById(R.id.refresh_txt).clearAnimation();
			break;
		default:
			MessageHelper.showToast(dial.context, false, "余额刷新 失败，"
					+ JsonUtils.getStringOrDefault(result, "exception", ""));
			break;
		}
	}
}
