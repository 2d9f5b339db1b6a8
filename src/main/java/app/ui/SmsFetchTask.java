/*
 * Requests a registration verification code after a one-second pause and posts the reply under
 * "GetMsg". It passes the phone number and the owner's passwordRequired flag as read at run time.
 * The dialog dismiss sits outside the try, so it runs even when an interrupted sleep skips the
 * request and the message.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.ServerApi;

class SmsFetchTask implements Runnable {

    final h9_win_reg_free_sms owner;
    private final String phone;
    private final Handler handler;
    private final ProgressDialog dlg;

    SmsFetchTask(h9_win_reg_free_sms owner, String phone, Handler handler, ProgressDialog dlg) {
        this.owner = owner;
        this.phone = phone;
        this.handler = handler;
        this.dlg = dlg;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            String str = ServerApi.getRegVcode(phone, owner.passwordRequired);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("GetMsg", str);
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (InterruptedException ignored) {
        }
        dlg.dismiss();
    }
}
