/*
 * Sets passwordRequired before starting the countdown. SmsFetchTask reads the flag when it runs,
 * so it then passes true with the code request.
 */
package app.ui;

import h9s2017.g4zft.ocx.ActionCallback;

/**
 * 发送随机密码
 */
class SmsEnableSendCallback implements ActionCallback {

    final h9_win_reg_free_sms owner;

    SmsEnableSendCallback(h9_win_reg_free_sms owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // 发送与自动生成密码
        owner.passwordRequired = true;
        owner.startSmsCountdown();
    }
}
