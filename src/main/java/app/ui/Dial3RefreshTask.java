/*
 * Every 500 ms while the call screen is ready, shows or hides its dial pad to match the
 * application's keypad-shown flag. Each run also reapplies the icon font to the delete and call
 * buttons.
 */
package app.ui;

import android.widget.Button;

import h9s2017.g4zft.R;
import app.callhelper.h9_application;

/**
 * 呼叫界面刷新定时任务
 */
class Dial3RefreshTask implements Runnable {

	final h9_win_Tab_Dial3 dial3;

	Dial3RefreshTask(h9_win_Tab_Dial3 dial3) {
		this.dial3 = dial3;
	}

	public void run() {
		// Once ready is false, the current run still does its work but schedules no next one.
		if (dial3.ready)
			dial3.handler.postDelayed(this, 500);
		// 是否启用网络呼叫按钮
		h9_application application = (h9_application) dial3.getApplication();
		if (application.getKeypadShown())
			dial3.showDialPad();
		else
			dial3.hideDialPad();

		// refresh Icon
		((Button) dial3.findViewById(R.id.delbnt)).setTypeface(application.getFontAwesome());
		((Button) dial3.findViewById(R.id.btncall)).setTypeface(application.getFontAwesome());
	}
}
