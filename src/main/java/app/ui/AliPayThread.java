/*
 * Runs an Alipay SDK payment off the UI thread. It then hands the raw result string to the payment
 * screen's handler as a Message whose what is 1.
 */
package app.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread extends Thread {

    AliPayThread(h9_win_Tab_Pay_Yes yes, String payInfo) {
        this.yes = yes;
        this.payInfo = payInfo;
    }

    public void run() {
        AliPay aliPay = new AliPay(yes, yes.handler);
        // The whole payInfo order string goes to the SDK, and the reply comes back as a single
        // string.
        String result = aliPay.pay(payInfo);
        Log.i("alipay-sdk", "result = " + result);
        Message msg = new Message();
        // Receivers tell a payment result apart by this what code of 1.
        msg.what = 1;
        msg.obj = result;
        yes.handler.sendMessage(msg);
    }

    final h9_win_Tab_Pay_Yes yes;
    private final String payInfo;
}
