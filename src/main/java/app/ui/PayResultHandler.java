/*
 * Shows the outcome of an Alipay payment whose raw result string arrives in msg.obj.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.callhelper.MessageHelper;

// ---------------- 支付结果 Handler ----------------
class PayResultHandler extends Handler {

    PayResultHandler(h9_win_Tab_Pay_Yes yes) {
        this.yes = yes;
    }

    @Override
    public void handleMessage(Message msg) {
        kz.pay.PayResult result = new kz.pay.PayResult((String) msg.obj);
        // Messages with what 1 or 2 are handled alike. Any other code is ignored, though the
        // PayResult object is still built from msg.obj.
        switch (msg.what) {
            case 1: // fallthrough
            case 2: {
                // The result is split on the pipe character, and the second field is the status.
                // For example, a|9000|b gives 9000, which opens the success dialog.
                String[] parts = result.getResult().split("[|]");
                if (parts.length > 1) {
                    String status = parts[1];
                    if (status.trim().equals("9000")) {
                        MessageHelper.showInfoDialog(yes.context, "提示", "充值成功", "确定");
                    } else {
                        Toast.makeText(yes, "支付结果：" + result.getResult(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A result with no pipe has no status field, so it is shown raw in a toast.
                    Toast.makeText(yes, "支付结果：" + result.getResult(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    final h9_win_Tab_Pay_Yes yes;
}
