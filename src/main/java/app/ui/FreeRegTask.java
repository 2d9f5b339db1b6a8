/*
 * Registers a free account. After a one-second pause it sends the given user id, password and
 * invite code to the server. It posts the raw reply under "GetMsg" to the handler, then dismisses
 * the progress dialog. If the sleep is interrupted, no request is made, nothing is posted and the
 * dialog stays up.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.ServerApi;

class FreeRegTask implements Runnable {

    final h9_win_reg_free owner;
    private final String userId;
    private final String password;
    private final String inviteCode;
    private final Handler handler;
    private final ProgressDialog dlg;

    FreeRegTask(h9_win_reg_free owner, String userId, String password, String inviteCode, Handler handler, ProgressDialog dlg) {
        this.owner = owner;
        this.userId = userId;
        this.password = password;
        this.inviteCode = inviteCode;
        this.handler = handler;
        this.dlg = dlg;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            // The verification code (third argument) is always empty here; the invite code goes last.
            String str = ServerApi.regFree(userId, password, "", inviteCode);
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
