/*
 * Completes free registration after the user taps the success dialog's button. The credentials are
 * stored and committed first. Then the server's account info and config are saved and committed
 * again, before logging in, opening the tab host and closing the registration screen. The activity
 * is reached through the handler's owner, and the login account id falls back to the registered
 * user id.
 */
package app.ui;

import app.callhelper.ActionRouter;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;

class FreeRegCallback implements ActionCallback {

    final FreeRegHandler owner;
    private final String userId;
    private final String password;
    private final String moreinfo;

    FreeRegCallback(FreeRegHandler handler, String userId, String password, String moreinfo) {
        this.owner = handler;
        this.userId = userId;
        this.password = password;
        this.moreinfo = moreinfo;
    }

    @Override
    public void onAction() {
        PrefsStore.saveString(owner.owner.context, "APPSP_UserID", userId);
        PrefsStore.saveString(owner.owner.context, "APPSP_UsePWD", password);
        PrefsStore.commit(owner.owner.context);
        ServerApi.saveAccountInfo(owner.owner.context, moreinfo);
        ServerApi.fetchConfig(owner.owner.context);
        PrefsStore.commit(owner.owner.context);
        // 登入系统
        NumberUtil.login(owner.owner.context, ServerApi.serverHost, ServerApi.serverPort,
                PrefsStore.getString(owner.owner.context, "UINF_Yue_accountid", userId),
                password, 6);

        // 进入系统
        ActionRouter.runAction(owner.owner.context, "open_active:[pkname].ui.h9_win_Tab_Host");
        owner.owner.finish();
    }
}
