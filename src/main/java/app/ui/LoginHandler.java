/*
 * Receives the login task's reply on the handler's thread and closes the progress dialog first. It
 * then passes the trimmed "GetMsg" string to the login activity's onLoginResult.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 登录处理器
 *
 */
class LoginHandler extends Handler {
    final h9_Win_login login;
    private final ProgressDialog dialog;

    LoginHandler(h9_Win_login activity, ProgressDialog progressDialog) {
        login = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
        Bundle bundle = msg.getData();
        // Trimming expects the task to have put a "GetMsg" string in the bundle.
        String result = bundle.getString("GetMsg").trim();
        login.onLoginResult(result);
    }
}
