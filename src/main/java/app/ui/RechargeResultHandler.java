/*
 * Handles the server reply to a recharge card submission. It clears the card number and password
 * fields, then shows a dialog with the server's exception text, or a stock success or failure
 * message when that text is absent.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;

class RechargeResultHandler extends Handler {

    RechargeResultHandler(h9_win_Tab_Pay_Yes yes) {
        this.yes = yes;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String raw = msg.getData().getString("GetMsg").trim();
        // The fields are cleared whatever the outcome, before the reply is read.
        yes.cardNumberInput.setText("");
        yes.cardPasswordInput.setText("");

        // A missing or unreadable retCode defaults to 500 and counts as failure.
        int code = JsonUtils.getIntOrDefault(raw, "retCode", 500);
        if (code == 0) {
            MessageHelper.showInfoDialog(yes.context, "提示",
                JsonUtils.getStringOrDefault(raw, "exception", "充值成功，大约5-10分钟到账"), "确定");
        } else {
            MessageHelper.showInfoDialog(yes.context, "提示",
                JsonUtils.getStringOrDefault(raw, "exception", "充值失败，请稍后再试"), "确定");
        }
    }

    final h9_win_Tab_Pay_Yes yes;
}
