/*
 * Receives the registration reply on the Handler's thread. It closes the progress dialog before
 * the owner handles the result, then passes the trimmed "GetMsg" text to the owner's
 * handleRegisterResult.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SmsProgressHandler extends Handler {

    final h9_win_reg_free_sms owner;
    private final ProgressDialog dlg;

    SmsProgressHandler(h9_win_reg_free_sms owner, ProgressDialog dlg) {
        this.owner = owner;
        this.dlg = dlg;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dlg.dismiss();
        dlg.cancel();
        Bundle b = msg.getData();
        String str = b.getString("GetMsg").trim();
        owner.handleRegisterResult(str);
    }
}
