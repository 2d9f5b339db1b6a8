/*
 * Refreshes the dial tab's SIP indicator. Unless the user went offline manually, it reads the
 * first SIP profile's status and redraws the LED icon and text only when the status has changed.
 * It also counts runs spent away from available. While sipState is set, it schedules flashTask
 * again after 500 ms.
 */
package app.ui;

import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000utils.SipAccountInfo;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;

import java.util.ArrayList;

/**
 * Sip在线状态刷新任务
 */
class SipStatusUpdater implements Runnable {
	final h9_win_Tab_Dial dial;

	SipStatusUpdater(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	public void run() {
		System.out.println("sip_isStop:" + dial.manualOffline);
		if (!dial.manualOffline) {
			// With no SIP profile yet, no account (id -1) is asked for, and the status reads offline.
			ArrayList<SipProfile> accounts = SipProfile.getAllProfiles(
					dial.context, false, new String[] { "id", "acc_id",
							"active", "display_name", "wizard" });
			SipAccountInfo info = SipAccountUtils
					.getAccountInfo(dial.context, accounts.isEmpty() ? -1 : (int) (accounts.get(0)).id);
			// Comparing with the stored text avoids redrawing when nothing changed. Available
			// shows the green LED, offline shows the yellow one, and any other status shows the
			// toggle icon.
			if (!dial.sipStatus.equals(info.statusText)) {
				if (dial.context.getString(
						R.string.account_status_available).equals(
						info.statusText)) {
					dial.sipButton.setImageResource(R.drawable.tb_led_g);
				} else if (dial.context.getString(
						R.string.account_status_offline).equals(
						info.statusText)) {
					dial.sipButton.setImageResource(R.drawable.tb_led_y);
				} else {
					dial.sipButton.setImageResource(R.drawable.tb_toggle_btn);
				}
				// display sip status message
				dial.sipStatus = info.statusText;
				((TextView) dial.findViewById(R.id.sip_status))
						.setText(dial.sipStatus);
			}
			if (info.statusText.equals(dial.context
					.getString(R.string.account_status_available))) {
				dial.tick = 0;
			} else {
				// tick counts consecutive non-available runs and wraps after 60: a run at 60 makes
				// it 61, which resets it to 0.
				dial.tick += 1;
				if (dial.tick > 60) {
					dial.tick = 0;
				}
			}
		} else {
			dial.sipButton.setImageResource(R.drawable.tb_toggle_btn);
			// display sip status message
			((TextView) dial.findViewById(R.id.sip_status))
					.setText("\u5df2\u6682\u505c\uff0c\u70b9\u51fb\u4e0a\u7ebf");
		}
		if (dial.sipState) {
			dial.delayHandler.postDelayed(dial.flashTask, 500);
		}
	}
}
