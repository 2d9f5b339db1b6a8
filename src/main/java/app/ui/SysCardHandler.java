/*
 * Passes the trimmed GetMsg reply of a system-card recharge to the card screen's
 * handleRechargeResult, on the handler's thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

// ---------------- 系统充值 Handler ----------------
class SysCardHandler extends Handler {

    SysCardHandler(h9_win_Tab_Pay_SysCard card) {
        this.card = card;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Senders must put a GetMsg string in the bundle, since trim is called on it directly.
        String raw = msg.getData().getString("GetMsg").trim();
        card.handleRechargeResult(raw);
    }

    final h9_win_Tab_Pay_SysCard card;
}
