/*
 * Receives the password-change reply on the Handler's thread and hands the trimmed "GetMsg" text
 * to the owner's handleChangeResult for interpretation.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;

/**
 * 后台线程返回处理
 */
class ChangePwdHandler extends android.os.Handler {

    final h9_win_User_ChangePWD owner;

    ChangePwdHandler(h9_win_User_ChangePWD owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        String str = b.getString("GetMsg").trim();
        owner.handleChangeResult(str);
    }
}
