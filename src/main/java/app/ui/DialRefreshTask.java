/*
 * Every 500 ms while the dial tab is initialized, shows or hides the keypad to match the
 * application's keypad-shown flag, which the scroll listeners clear.
 */
package app.ui;

import app.callhelper.h9_application;

/**
 * 拨号盘状态刷新任务
 */
class DialRefreshTask implements Runnable {
	final h9_win_Tab_Dial dial;

	DialRefreshTask(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	public void run() {
		if (dial.initialized)
			dial.handler.postDelayed(this, 500);
		// 是否启用网络呼叫按钮
		h9_application application = (h9_application) dial.getApplication();
		if (application.getKeypadShown())
			dial.showKeypad();
		else
			dial.hideKeypad();
	}
}
