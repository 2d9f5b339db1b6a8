/*
 * Background job that waits one second and then sends the card screen's phone, card number and
 * password through ServerApi.payByPhoneCard. It posts the reply under GetMsg to the handler and
 * then closes the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.ServerApi;

class SysCardTask implements Runnable {

    SysCardTask(h9_win_Tab_Pay_SysCard card, Handler handler, ProgressDialog progressdialog) {
        this.card = card;
        this.handler = handler;
        this.progressDialog = progressdialog;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
            Message msg = new Message();
            Bundle b = new Bundle();
            // The card fields are read from the screen when the task runs, so they must be set
            // before it starts.
            b.putString("GetMsg", ServerApi.payByPhoneCard(card.phone, card.cardNumber, card.cardPassword));
            msg.setData(b);
            handler.sendMessage(msg);
            // The dialog closes only on the normal path. An interrupted pause skips both the
            // message and the dismissal.
            progressDialog.dismiss();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    final h9_win_Tab_Pay_SysCard card;
    private final ProgressDialog progressDialog;
    private final Handler handler;
}
