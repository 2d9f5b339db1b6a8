/*
 * Reads the JSON result under "GetMsg". On success it saves the "moreinfo" account data, redraws
 * the balance and stops the balance button animation; on failure it shows a toast with the
 * server's "exception" text.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import h9s2017.g4zft.R;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.ServerApi;

// 余额刷新结果：retCode=0 保存信息、刷新余额显示并取消动画，其他提示失败
class Dial3BalanceHandler extends Handler {
	final h9_win_Tab_Dial3 dial;
	Dial3BalanceHandler(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("GetMsg").trim();
		// A missing or unreadable retCode defaults to 500 and takes the failure branch, as does
		// any nonzero code.
		switch (JsonUtils.getIntOrDefault(result, "retCode", 500)) {
			case 0:
				String moreInfo = JsonUtils.getStringOrDefault(result, "moreinfo", "");
				ServerApi.saveAccountInfo(this.dial.context, moreInfo);
				this.dial.updateBalance();
				this.dial.findViewById(R.id.dial_top_balancebt).clearAnimation();
				break;
			default:
				MessageHelper.showToast(this.dial.context, false,
						"余额刷新 失败，" +
								JsonUtils.getStringOrDefault(result, "exception", ""));
		}
	}
}
