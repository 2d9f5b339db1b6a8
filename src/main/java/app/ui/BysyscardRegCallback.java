/*
 * Finishes card-based registration once the user confirms. It stores the user id and the typed
 * card password, saves account info, loads config and commits the preferences. It then logs in,
 * opens the tab host and closes the registration screen. The login account id is read from
 * preferences after saving, falling back to the trimmed phone input if none is stored.
 */
package app.ui;

import app.callhelper.ActionRouter;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;

class BysyscardRegCallback implements ActionCallback {

    final h9_win_reg_bysyscard owner;
    private final String userId;
    private final String str;

    BysyscardRegCallback(h9_win_reg_bysyscard owner, String userId, String str) {
        this.owner = owner;
        this.userId = userId;
        this.str = str;
    }

    @Override
    public void onAction() {
        PrefsStore.saveString(owner.context, "APPSP_UserID", userId);
        PrefsStore.saveString(owner.context, "APPSP_UsePWD", owner.cardPasswordInput.getText().toString());
        String moreinfo = JsonUtils.getStringOrDefault(str, "moreinfo", "");
        // 充值开户的返回不带 moreinfo，此时按手机号查询账户信息
        if (moreinfo.length() < 1)
            moreinfo = JsonUtils.getStringOrDefault(ServerApi.isBindedE164(userId, "", true, false), "moreinfo", "");
        // Account info is saved only when one of the two lookups returned a non-empty moreinfo.
        if (moreinfo.length() > 0)
            ServerApi.saveAccountInfo(owner.context, moreinfo);
        ServerApi.fetchConfig(owner.context);
        PrefsStore.commit(owner.context);
        // 登入系统
        NumberUtil.login(owner.context,
                ServerApi.serverHost, ServerApi.serverPort,
                // ip地址,端口号,分机号码,密码,状态
                PrefsStore.getString(owner.context, "UINF_Yue_accountid", owner.phoneInput.getText().toString().trim()), owner.cardPasswordInput.getText().toString(), 6);
        // 进入系统
        ActionRouter.runAction(owner.context, "open_active:[pkname].ui.h9_win_Tab_Host");
        owner.finish();
    }
}
