/*
 * Asks the server over HTTP for an online payment order id tied to the payment screen's phone
 * number. The reply goes under GetMsg to the given handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.CommonUtils;

class OnlinePayOrderTask implements Runnable {

    OnlinePayOrderTask(h9_win_Tab_Pay_Yes yes, Handler handler) {
        this.yes = yes;
        this.handler = handler;
    }

    public void run() {
        Message msg = new Message();
        Bundle b = new Bundle();
        String url = "http://203.0.113.10:92/api/getonlinepayorderid.aspx?uphone=" + yes.phone;
        // The reply is passed on as fetchUrl returns it, and the receiving handler decides whether
        // it is usable. This runs the request on the calling thread.
        b.putString("GetMsg", CommonUtils.fetchUrl(url, "0"));
        msg.setData(b);
        handler.sendMessage(msg);
    }

    final h9_win_Tab_Pay_Yes yes;
    private final Handler handler;
}
