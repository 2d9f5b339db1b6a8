/*
 * When triggered, logs the call screen out of SIP and shows the toggle icon with the offline
 * status and tap-to-go-online hint. It also sets userOffline.
 */
package app.ui;

import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.ocx.ActionCallback;

/**
 * 呼叫界面离线监听
 */
class Dial3OfflineListener implements ActionCallback {

	final h9_win_Tab_Dial3 dial3;

	Dial3OfflineListener(h9_win_Tab_Dial3 dial) {
		this.dial3 = dial;
	}

	@Override
	public void onAction() {
		dial3.logoutSip();
		dial3.sipStatus = "离线";
		dial3.sipButton.setImageResource(R.drawable.tb_toggle_btn);
		((TextView) dial3.findViewById(R.id.sip_status)).setText(dial3.sipStatus + "," + "点击上线");
		dial3.userOffline = true;
	}
}
