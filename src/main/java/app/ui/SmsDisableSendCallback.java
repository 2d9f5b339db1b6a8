/*
 * Clears passwordRequired before starting the countdown. SmsFetchTask reads the flag when it runs,
 * so it then sends false with the code request.
 */
package app.ui;

import h9s2017.g4zft.ocx.ActionCallback;

/**
 * 取消随机密码
 */
class SmsDisableSendCallback implements ActionCallback {

    final h9_win_reg_free_sms owner;

    SmsDisableSendCallback(h9_win_reg_free_sms owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // 不发与 不随机密码
        owner.passwordRequired = false;
        owner.startSmsCountdown();
    }
}
