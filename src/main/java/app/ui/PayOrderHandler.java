/*
 * Takes the order reply. When it is long enough to be an order string, it stores the reply as the
 * screen's payInfo and starts the payment.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

// ---------------- 订单号 Handler ----------------
class PayOrderHandler extends Handler {

    PayOrderHandler(h9_win_Tab_Pay_Yes yes) {
        this.yes = yes;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("GetMsg").trim();
        // Replies of ten characters or fewer are dropped without any message, for example an empty
        // string.
        if (result.length() > 10) {
            yes.payInfo = result;
            yes.startPay();
        }
    }

    final h9_win_Tab_Pay_Yes yes;
}
