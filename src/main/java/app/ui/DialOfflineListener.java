/*
 * Logs the dial tab out of SIP and shows the offline status with the toggle icon. It also sets
 * manualOffline, which makes SipStatusUpdater show its paused text instead of reading the account
 * status.
 */
package app.ui;

import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.ocx.ActionCallback;

/**
 * 拨号TAB页在线通讯停止监听
 */
class DialOfflineListener implements ActionCallback {

	final h9_win_Tab_Dial dial;

	DialOfflineListener(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public void onAction() {
		dial.logoutSip();
		dial.sipStatus = "离线";
		dial.sipButton.setImageResource(R.drawable.tb_toggle_btn);
		((TextView) dial.findViewById(R.id.sip_status))
				.setText(dial.sipStatus + "," + "点击上线");
		dial.manualOffline = true;
	}
}
