/*
 * Receives the balance query reply that a background task posts under the GetMsg key, and reads
 * its JSON retCode. On code 0 it saves the moreinfo account data and asks the More screen to
 * refresh the balance. Any other code shows a failure toast that adds the server's exception text.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.ServerApi;

// ---------------- 余额更新 Handler ----------------
class BalanceRefreshHandler extends Handler {

    BalanceRefreshHandler(h9_win_Tab_More2 more2) {
        more = more2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Senders must put a GetMsg string in the bundle, since trim is called on it directly.
        String raw = msg.getData().getString("GetMsg").trim();
        // A missing or unreadable retCode falls back to 500, which takes the failure branch.
        int code = JsonUtils.getIntOrDefault(raw, "retCode", 500);
        switch (code) {
            case 0:
                String info = JsonUtils.getStringOrDefault(raw, "moreinfo", "");
                ServerApi.saveAccountInfo(more.context, info);
                more.refreshBalance();
                break;
            default:
                MessageHelper.showToast(more.context, false,
                    "余额刷新 失败，" + JsonUtils.getStringOrDefault(raw, "exception", ""));
                break;
        }
    }

    final h9_win_Tab_More2 more;
}
