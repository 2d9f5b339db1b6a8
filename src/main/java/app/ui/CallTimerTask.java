/*
 * Ticks the call timer for the callback-call screen. Each run adds one to the shared counter. Once
 * ringTimeout is reached it shows a timeout toast and stops the phone listener; otherwise it
 * writes the elapsed time as mm:ss and reposts itself after tickDelayMs.
 */
package app.ui;

import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.MessageHelper;

// ---------------- 定时器任务 ----------------
class CallTimerTask implements Runnable {

    CallTimerTask(h9_Win_CallBack_Net net) {
        this.net = net;
    }

    public void run() {
        net.counter++;
        if (net.counter >= net.ringTimeout) {
            MessageHelper.showToast(net.context, false, "呼叫超时，请稍后再试…");
            new PhoneListenerStopTask(net).run();
            // Returning without reposting ends the timer loop.
            return;
        }

        // For counter 75 this gives 1 minute and 15 seconds, shown as 01:15. Minutes above 99 take
        // three digits.
        int minutes = net.counter / 60;
        int seconds = net.counter % 60;
        String minStr = minutes + "";
        String secStr = seconds + "";
        if (minutes < 10) {
            minStr = "0" + minStr;
        }
        if (seconds < 10) {
            secStr = "0" + secStr;
        }

        TextView text = (TextView) net.findViewById(R.id.h9_PubTipsViewID);
        text.setText(minStr + ":" + secStr);
        net.handler.postDelayed(this, net.tickDelayMs);
    }

    final h9_Win_CallBack_Net net;
}
