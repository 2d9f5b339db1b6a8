// Stand-in for the Alipay mobile SDK's AliPay (old SDK jar, not served by any registry): billing, so no order is
// ever paid; pay() answers with the SDK's result string for a failed payment.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class AliPay {
    public AliPay(Activity activity, Handler handler) {
    }

    // Blocks like the SDK (called off the main thread) and returns "resultStatus={..};memo={..};result={..}".
    public String pay(String orderInfo) {
        Log.i("alipay-standin", "unpaid: " + orderInfo);
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
