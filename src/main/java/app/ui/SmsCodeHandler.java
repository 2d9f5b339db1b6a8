/*
 * Handles the reply to a verification-code request. On retCode 0, the server's exception field is
 * shown as the success dialog's text. On any other code, the 500 fallback included, the countdown
 * is reset and the hint offers a new request. The pending countdownTask is also removed from the
 * handler so the timer stops, and a failure dialog explains why.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;

class SmsCodeHandler extends Handler {

    final h9_win_reg_free_sms owner;

    SmsCodeHandler(h9_win_reg_free_sms owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        String getmsg = b.getString("GetMsg").trim();
        int code = JsonUtils.getIntOrDefault(getmsg, "retCode", 500);
        switch (code) {
            case 0:
                MessageHelper.showMessageDialog(owner.context, "获取成功",
                        JsonUtils.getStringOrDefault(getmsg, "exception", ""), "确定");
                break;
            default:
                owner.countdown = 0;
                owner.hintText.setText("重新获取验证码");
                owner.handler.removeCallbacks(owner.countdownTask);
                MessageHelper.showMessageDialog(owner.context, "获取失败",
                        JsonUtils.getStringOrDefault(getmsg, "exception", ""), "确定");
                break;
        }

    }
}
