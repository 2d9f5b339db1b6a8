/*
 * Handles the free-registration reply on the Handler's thread. A retCode of 0 opens a success
 * dialog whose button runs FreeRegCallback with this handler, the user id, the password and the
 * account info. Any other code, including the fallback 500, shows the server's exception text in a
 * failure dialog.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;

import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import h9s2017.g4zft.ocx.DialogBuilder;

class FreeRegHandler extends android.os.Handler {

    final h9_win_reg_free owner;
    /**
     * Kept only to pass on to FreeRegCallback, which stores them and logs in with them.
     */
    private final String userId;
    private final String password;

    FreeRegHandler(h9_win_reg_free owner, String userId, String password) {
        this.owner = owner;
        this.userId = userId;
        this.password = password;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        String getmsg = b.getString("GetMsg").trim();
        int code = JsonUtils.getIntOrDefault(getmsg, "retCode", 500);
        switch (code) {
            case 0:
                String moreinfo = JsonUtils.getStringOrDefault(getmsg, "moreinfo", "");
                // The moreinfo text is both shown and passed on; umoney is rounded to 0 places, so 12.6
                // shows as 13, with the unit defaulting to "元".
                DialogBuilder.build(owner.context, "注册成功", "您已成功注册；\n初始话费" + JsonUtils.getDoubleRounded(moreinfo, "umoney", 0.0, 0).toString() + PrefsStore.getString(owner.context, "APPSP_ApSetYueDW", "元"), "立即体验", new FreeRegCallback(this, userId, password, moreinfo), null, null, false);
                break;
            default:
                MessageHelper.showMessageDialog(owner.context, "注册失败", JsonUtils.getStringOrDefault(getmsg, "exception", ""), "确定");
                break;
        }
    }
}
