/*
 * Answers an incoming call automatically, then stops listening. When the phone starts ringing and
 * the application's auto-answer flag is set, onCallStateChanged picks an answer method and tries
 * it. On every ringing event, whether it answered or not, it unregisters this listener, clears the
 * flag and finishes the owning activity.
 */
package app.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

/**
 * 自动接听电话监听器
 *
 */
class AutoAnswerCallListener extends PhoneStateListener {

    final h9_Win_CallBack_Net net;

    AutoAnswerCallListener(h9_Win_CallBack_Net net) {
        this.net = net;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                h9_application app = (h9_application) net.getApplication();
                if (app.getAutoAnswer()) {
                    String[] settingAutoAnswerStrings = PrefsStore.getString(net.context,
                            "APPSP_Setting_AutoAnswer", "").split("\u2295");
                    int autoAnswerType = Integer.parseInt(settingAutoAnswerStrings[1]);
                    autoAnswerType = PrefsStore.getInt(net.context, "USET_AutoAnswerType", autoAnswerType);
                    try {
                        if (autoAnswerType == 1) {// 方案二：模拟耳机按键接听
                            net.sendHeadsetEvents();
                        } else {
                            net.telephony.answerRingingCall();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        net.sendHeadsetEvents();
                    }
                }
                net.telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                app.setAutoAnswer(false);
                net.finish();
                break;
            default:
                super.onCallStateChanged(state, incomingNumber);
                break;
        }
    }
}
