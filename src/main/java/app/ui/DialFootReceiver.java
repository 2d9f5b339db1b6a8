/*
 * Handles two footer broadcasts on the dial screen: dial the typed number, or open the contact
 * editor prefilled with it.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.callhelper.CallDispatcher;

// 拨号页 callout_tabfootbtn / tab_foot_addcontect 广播接收器
class DialFootReceiver extends BroadcastReceiver {
	final h9_win_Tab_Dial3 dial;
	DialFootReceiver(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent newIntent;
		try {
			if (intent.getAction().equals("h9s2017.g4zft.callout_tabfootbtn")) {
				this.dial.onPositionChanged(9);
				// Inputs of 20 or more characters are ignored; a 20-digit entry does nothing.
				if (this.dial.numberDisplay.getText().length() < 20) {
					CallDispatcher.routeCall(context, "",
							this.dial.numberDisplay.getText().toString(), 0, false);
					// After dialing it clears the input and broadcasts "1", which makes
					// CallReceiver hide the footer and show the connect panel.
					this.dial.numberDisplay.setText("");
					newIntent = new Intent();
					newIntent.setAction("h9s2017.g4zft.callsip_TabDo_Input");
					newIntent.putExtra("sentTXT", "1");
					this.dial.sendBroadcast(newIntent);
				}
			} else if (intent.getAction().equals("h9s2017.g4zft.tab_foot_addcontect")) {
				newIntent = new Intent("android.intent.action.INSERT_OR_EDIT");
				newIntent.setType("vnd.android.cursor.item/contact");
				newIntent.putExtra("phone", this.dial.numberDisplay.getText().toString());
				this.dial.startActivity(newIntent);
			}
		} catch (Exception e) {
		}
	}
}
