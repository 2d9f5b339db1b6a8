/*
 * Sends a password change after a one-second pause, using the saved user id and the owner's oldPwd
 * and newPwd. It then posts the reply under "GetMsg" and dismisses the dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

/**
 * 更改密码线程
 */
class ChangePwdTask implements Runnable {

    final h9_win_User_ChangePWD owner;
    private final android.os.Handler handler;
    private final ProgressDialog dlg;

    ChangePwdTask(h9_win_User_ChangePWD owner, android.os.Handler handler, ProgressDialog dlg) {
        this.owner = owner;
        this.handler = handler;
        this.dlg = dlg;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Message msg = new Message();
            Bundle data = new Bundle();
            // oldPwd and newPwd are read when the task runs, not when it is built, so the owner
            // must set them before starting it.
            data.putString("GetMsg", ServerApi.changePassword(PrefsStore.getString(owner.context, "APPSP_UserID", ""), owner.oldPwd, owner.newPwd));
            msg.setData(data);
            handler.sendMessage(msg);
            dlg.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
