/*
 * Finishes loading the user center. It stops the background animation and hides the loading
 * overlay, and caches the reply with a timestamp. It then fills the balance, menu and notice areas
 * from that same raw reply.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import h9s2017.g4zft.R;
import app.callhelper.PrefsStore;

// ---------------- 顶部信息 Handler ----------------
class UCenterLoadHandler extends Handler {

    UCenterLoadHandler(h9_win_Tab_UCenter_Act act) {
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The overlay is hidden before the reply is read, so it is removed even when the reply is
        // the literal Error from the load task.
        act.findViewById(R.id.h9_win_Frame_contentBgID2).clearAnimation();
        RelativeLayout loading = (RelativeLayout) act.findViewById(R.id.h9_win_Frame_contentBgDlg2);
        loading.setVisibility(View.GONE);

        String raw = msg.getData().getString("GetMsg").trim();
        long now = System.currentTimeMillis() / 1000L;
        // The cache entry has the form ∑epoch seconds∑reply, the same layout the plan list cache
        // uses.
        PrefsStore.saveString(act.context, "APPSP_Catch_UCenter", "∑" + now + "∑" + raw);
        PrefsStore.commit(act.context);

        // All three views receive the same raw string, and each extracts its own part.
        act.showBalance(raw);
        act.showMenu(raw);
        act.showNotice(raw);
    }

    final h9_win_Tab_UCenter_Act act;
}
