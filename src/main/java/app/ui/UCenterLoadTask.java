/*
 * Loads the user-center data for the saved APPSP_UserID after a one-second pause, and posts the
 * reply under GetMsg to the handler.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;

class UCenterLoadTask implements Runnable {

    UCenterLoadTask(h9_win_Tab_UCenter_Act act, Handler handler) {
        this.act = act;
        this.handler = handler;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
            Message msg = new Message();
            Bundle b = new Bundle();
            // The server call runs on this worker thread, after the pause.
            b.putString("GetMsg", ServerApi.getUcaInfo(act.context, PrefsStore.getString(act.context, "APPSP_UserID", "")));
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

    final h9_win_Tab_UCenter_Act act;
    private final Handler handler;
}
