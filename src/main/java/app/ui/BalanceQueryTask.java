/*
 * Fetches the current account info for the balance refresh. After a one-second pause it queries
 * the server with the saved user id, or an empty string if none is stored. It then posts the reply
 * to the given handler under "GetMsg". If the sleep is interrupted, no message is sent.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

/**
 * 余额刷新等待
 */
class BalanceQueryTask implements Runnable {

    final h9_win_UserInfo owner;
    private final android.os.Handler handler;

    BalanceQueryTask(h9_win_UserInfo owner, android.os.Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Message msg = new Message();
            Bundle data = new Bundle();
            String str = ServerApi.isBindedE164(PrefsStore.getString(owner.context, "APPSP_UserID", ""), "", true, false);
            data.putString("GetMsg", str);
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
