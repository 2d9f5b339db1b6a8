/*
 * Dialog action for the password-change screen that logs the user out through ActionRouter when
 * invoked.
 */
package app.ui;

import app.callhelper.ActionRouter;
import h9s2017.g4zft.ocx.ActionCallback;

class ChangePwdCallback implements ActionCallback {

    final h9_win_User_ChangePWD owner;

    ChangePwdCallback(h9_win_User_ChangePWD owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // 注销
        ActionRouter.logout(owner.context);
    }

}
