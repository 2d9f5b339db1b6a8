package app.ui;

import android.os.Handler;
import android.os.Message;

import h9s2017.g4zft.R;
import app.callhelper.JsonUtil;
import app.callhelper.Notifier;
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

		// A missing "GetMsg" would throw; an absent retCode is treated as 500, i.e. failure.
		String Msg = msg.getData().getString("GetMsg").trim();
		int i = JsonUtil.getInt(Msg, "retCode", 500);
		switch (i) {
		case 0:
			String info = JsonUtil.getString(Msg, "moreinfo", "");
			ServerApi.saveBalanceInfo(dial.context, info);
			dial.updateBalance();
			// On failure the animation is not cleared, only a notice is shown.
			dial.findViewById(R.id.btn_sent).clearAnimation();
			break;
		default:
			Notifier.show(dial.context, false, "余额刷新 失败，"
					+ JsonUtil.getString(Msg, "exception", ""));
			break;
		}
	}
}
