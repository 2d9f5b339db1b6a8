/*
 * ActionCallback bound to the system-card payment screen. Calling its onAction has no effect.
 */
package app.ui;

import h9s2017.g4zft.ocx.ActionCallback;

// ---------------- 回调占位 ----------------
class SysCardCallback implements ActionCallback {

    SysCardCallback(h9_win_Tab_Pay_SysCard card) {
        this.card = card;
    }

    @Override
    public void onAction() {
    }

    final h9_win_Tab_Pay_SysCard card;
}
