/*
 * Applies a balance-refresh reply on the Handler's thread. BalanceQueryTask posts the raw server
 * text under "GetMsg", and this class reads retCode from it. A code of 0 stores the account info,
 * reloads the owner's account list and stops the refresh button's animation. Any other code shows
 * a failure toast, including the fallback 500 used when retCode can't be read.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import h9s2017.g4zft.R;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.ServerApi;

/**
 * 余额刷新返回处理
 */
class BalanceQueryHandler extends Handler {

    final h9_win_UserInfo owner;

    BalanceQueryHandler(h9_win_UserInfo owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        String str = b.getString("GetMsg").trim();
        int code = JsonUtils.getIntOrDefault(str, "retCode", 500);
        switch (code) {
            case 0:
                String moreinfo = JsonUtils.getStringOrDefault(str, "moreinfo", "");
                ServerApi.saveAccountInfo(owner.context, moreinfo);
                owner.loadAccounts();
                owner.findViewById(R.id.userinforeferesh_bt).clearAnimation();
                break;
            default:
                MessageHelper.showToast(owner.context, false, "余额刷新 失败，" + JsonUtils.getStringOrDefault(str, "exception", ""));
                break;
        }
    }
}
