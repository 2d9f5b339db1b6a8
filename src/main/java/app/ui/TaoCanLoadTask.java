/*
 * Loads the package plan list for the saved APPSP_UserID after a one-second pause, and posts the
 * reply under GetMsg to the handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

class TaoCanLoadTask implements Runnable {

    TaoCanLoadTask(h9_win_Tab_Pay_TaoCan can, Handler handler) {
        this.can = can;
        this.handler = handler;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
            Message msg = new Message();
            Bundle b = new Bundle();
            // The server call runs on this worker thread, after the pause.
            b.putString("GetMsg", ServerApi.getTaocanList(can.context, PrefsStore.getString(can.context, "APPSP_UserID", "")));
            msg.setData(b);
            handler.sendMessage(msg);
        } catch (InterruptedException ex) {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("GetMsg", "Error");
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    final h9_win_Tab_Pay_TaoCan can;
    private final Handler handler;
}
