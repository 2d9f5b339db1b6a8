/*
 * Refreshes the SIP status icon and text from the first profile's account status, unless the user
 * paused SIP.
 */
package app.ui;

import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000utils.SipAccountInfo;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;

import java.util.ArrayList;

// 读取 SIP 账户状态刷新头部状态栏；运行中每 500ms 重新投递自身
class StatusRefresher implements Runnable {
	final h9_win_Tab_Dial3 dial;
	StatusRefresher(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override
	public void run() {
		// Logs the pause flag on every run.
		System.out.println("sip_isStop:" + this.dial.userOffline);
		SipAccountInfo accountInfo;
		if (!this.dial.userOffline) {
			ArrayList profiles = SipProfile.getAllProfiles(this.dial.context, false,
					new String[]{"id", "acc_id", "active", "display_name", "wizard"});
			accountInfo = SipAccountUtils
					.getAccountInfo(this.dial.context, profiles.isEmpty() ? -1 : (int) ((SipProfile) profiles.get(0)).id);
			// The icon and text change only when the status text differs from the last one shown.
			if (!this.dial.sipStatus.equals(accountInfo.statusText)) {
				// Available shows the green LED, offline the yellow one, and any other status the
				// toggle icon.
				if (this.dial.context.getString(R.string.account_status_available).equals(accountInfo.statusText)) {
					this.dial.sipButton.setImageResource(R.drawable.tb_led_g);
				} else if (this.dial.context.getString(R.string.account_status_offline).equals(accountInfo.statusText)) {
					this.dial.sipButton.setImageResource(R.drawable.tb_led_y);
				} else {
					this.dial.sipButton.setImageResource(R.drawable.tb_toggle_btn);
				}
				this.dial.sipStatus = accountInfo.statusText;
				((TextView) this.dial.findViewById(R.id.sip_status)).setText(this.dial.sipStatus);
			}
			// tick resets on available and otherwise counts up, wrapping to 0 at 61; at 500 ms per
			// run that is about 30 s.
			if (accountInfo.statusText
					.equals(this.dial.context.getString(R.string.account_status_available))) {
				this.dial.tick = 0;
			} else {
				this.dial.tick += 1;
				if (this.dial.tick > 60) {
					this.dial.tick = 0;
				}
			}
		} else {
			this.dial.sipButton.setImageResource(R.drawable.tb_toggle_btn);
			((TextView) this.dial.findViewById(R.id.sip_status)).setText("已暂停，点击上线");
		}
		// Schedules retryRunnable 500 ms later only while restarting is set; clearing the flag
		// stops further runs.
		if (this.dial.restarting) {
			this.dial.delayHandler.postDelayed(this.dial.retryRunnable, 500L);
		}
	}
}
