/*
 * Submits a phone-card payment for registration. After a one-second pause it calls the server with
 * the phone, card number and card password. It posts the reply to the handler under "GetMsg", then
 * dismisses the progress dialog. The message is sent before the dismiss, and on interruption
 * neither happens.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.ServerApi;

/**
 * 后台线程
 */
class BysyscardRegTask implements Runnable {

    final h9_win_reg_bysyscard owner;

    private final String phone;
    private final String cardNumber;
    private final String cardPassword;
    private final Handler handler;
    private final ProgressDialog dlg;

    BysyscardRegTask(h9_win_reg_bysyscard owner, String phone, String cardNumber, String cardPassword, Handler handler, ProgressDialog dlg) {
        this.owner = owner;
        this.phone = phone;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        this.handler = handler;
        this.dlg = dlg;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            // The raw reply is forwarded unparsed; BysyscardRegHandler trims it and the owner
            // interprets it.
            String str = ServerApi.payByPhoneCard(phone, cardNumber, cardPassword);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("GetMsg", str);
            msg.setData(data);
            handler.sendMessage(msg);
            dlg.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
