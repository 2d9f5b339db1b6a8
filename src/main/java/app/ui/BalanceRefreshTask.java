/*
 * Background job for the More screen. It waits one second, then calls ServerApi.isBindedE164 with
 * the saved APPSP_UserID and posts the raw reply under GetMsg to the given handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

class BalanceRefreshTask implements Runnable {

    BalanceRefreshTask(h9_win_Tab_More2 more2, Handler handler2) {
        more = more2;
        handler = handler2;
    }

    public void run() {
        try {
            // The one-second pause runs before the request, so this must be run on a worker thread
            // and not the UI thread.
            Thread.sleep(1000L);
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("GetMsg",
                ServerApi.isBindedE164(
                    PrefsStore.getString(more.context, "APPSP_UserID", ""),
                    "", true, false));
            msg.setData(b);
            handler.sendMessage(msg);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    final h9_win_Tab_More2 more;
    private final Handler handler;
}
