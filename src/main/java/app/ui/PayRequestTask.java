/*
 * Background job that submits a card payment. After a one-second pause it calls
 * ServerApi.payByYeepay with the screen's phone and amount, plus the card id, password and type.
 * It then posts the reply under GetMsg to the handler and dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.ServerApi;

class PayRequestTask implements Runnable {

    PayRequestTask(h9_win_Tab_Pay_Yes yes, String cardId, String cardPwd, String cardType, Handler handler, ProgressDialog progressdialog) {
        this.yes = yes;
        this.cardId = cardId;
        this.cardPwd = cardPwd;
        this.cardType = cardType;
        this.handler = handler;
        this.progressDialog = progressdialog;
    }

    public void run() {
        try {
            Thread.sleep(1000L);
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("GetMsg",
                ServerApi.payByYeepay(yes.phone, cardId, cardPwd, yes.amount, cardType));
            msg.setData(b);
            handler.sendMessage(msg);
            // Dismissal comes after sendMessage. If the pause is interrupted, neither step runs
            // and the dialog stays on screen.
            progressDialog.dismiss();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    final h9_win_Tab_Pay_Yes yes;
    private final String cardId;
    private final String cardPwd;
    private final String cardType;
    private final ProgressDialog progressDialog;
    private final Handler handler;
}
