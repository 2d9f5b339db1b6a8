/*
 * Receives the card-recharge reply on the Handler's thread. It passes the trimmed "GetMsg" text to
 * the owner's handleRechargeResult, together with the user id fixed at construction.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 注册返回处理
 */
class BysyscardRegHandler extends Handler {

    final h9_win_reg_bysyscard owner;
    private final String userId;

    BysyscardRegHandler(h9_win_reg_bysyscard owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        String getmsg = b.getString("GetMsg").trim();
        owner.handleRechargeResult(getmsg, userId);
    }
}
