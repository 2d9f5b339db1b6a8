/*
 * Dialog action for the SMS registration screen that does nothing and changes no state when
 * invoked.
 */
package app.ui;

import h9s2017.g4zft.ocx.ActionCallback;

class SmsEmptyCallback implements ActionCallback {

    final h9_win_reg_free_sms owner;

    SmsEmptyCallback(h9_win_reg_free_sms owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // 不操作
    }
}
