/*
 * Completes SMS registration when the user confirms. It stores the trimmed phone number as user id
 * along with the owner's password, saves the reply's account info and config, and commits. It then
 * logs in, opens the tab host and closes the screen. The phone field and password are read at
 * confirm time, and the login account id falls back to the trimmed phone number when none is
 * stored.
 */
package app.ui;

import app.callhelper.ActionRouter;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;

class SmsRegCallback implements ActionCallback {

    final h9_win_reg_free_sms owner;
    private final String str;

    SmsRegCallback(h9_win_reg_free_sms owner, String str) {
        this.owner = owner;
        this.str = str;
    }

    @Override
    public void onAction() {
        PrefsStore.saveString(owner.context, "APPSP_UserID", owner.phoneEdit.getText().toString().trim());
        PrefsStore.saveString(owner.context, "APPSP_UsePWD", owner.password);
        String moreinfo = JsonUtils.getStringOrDefault(str, "moreinfo", "");
        ServerApi.saveAccountInfo(owner.context, moreinfo);
        ServerApi.fetchConfig(owner.context);
        PrefsStore.commit(owner.context);
        // 登入系统
        NumberUtil.login(owner.context, ServerApi.serverHost, ServerApi.serverPort, PrefsStore.getString(owner.context, "UINF_Yue_accountid", owner.phoneEdit.getText().toString().trim()), owner.password, 6);
        // 进入系统
        ActionRouter.runAction(owner.context, "open_active:[pkname].ui.h9_win_Tab_Host");
        owner.finish();
    }
}
