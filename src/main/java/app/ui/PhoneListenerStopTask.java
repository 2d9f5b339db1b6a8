/*
 * Tears down the net callback screen: it stops the owner's phone-state listener, turns off auto
 * answer in the application object and finishes the activity. The application must be an
 * h9_application, since that cast is outside the try.
 */
package app.ui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.callhelper.h9_application;

class PhoneListenerStopTask implements Runnable {

    final h9_Win_CallBack_Net owner;

    PhoneListenerStopTask(h9_Win_CallBack_Net owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.telephonyManager = (TelephonyManager) owner.context.getSystemService(Context.TELEPHONY_SERVICE);
            // Errors are swallowed so the steps below always run.
            owner.telephonyManager.listen(owner.callListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }
        // 不重播
        ((h9_application) owner.getApplication()).setAutoAnswer(false);
        owner.finish();
    }
}
