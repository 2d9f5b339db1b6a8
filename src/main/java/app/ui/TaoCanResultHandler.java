/*
 * Caches the package list reply with a timestamp in preferences, then hands the same reply to the
 * plan screen through deliverPayList.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import app.callhelper.PrefsStore;

// ---------------- 套餐加载结果 ----------------
class TaoCanResultHandler extends Handler {

    TaoCanResultHandler(h9_win_Tab_Pay_TaoCan can) {
        this.can = can;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String raw = msg.getData().getString("GetMsg").trim();
        // The timestamp is in whole seconds since the epoch.
        long now = System.currentTimeMillis() / 1000L;
        // The stored form is ∑seconds∑reply, for example ∑1700000000∑ followed by the raw reply
        // text.
        PrefsStore.saveString(can.context, "APPSP_Catch_Pay_TaoCan", "∑" + now + "∑" + raw);
        // The write is committed before the list is delivered to the screen.
        PrefsStore.commit(can.context);
        h9_win_Tab_Pay_TaoCan.deliverPayList(can, raw);
    }

    final h9_win_Tab_Pay_TaoCan can;
}
