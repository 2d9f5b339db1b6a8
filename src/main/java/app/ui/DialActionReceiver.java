/*
 * Reacts to two dial-tab broadcasts. The footer call button dials the typed number and resets the
 * input, and the add-contact button opens the contact editor prefilled with that number.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callhelper.CallDispatcher;

/**
 * 拨号盘操作广播事件
 */
class DialActionReceiver extends BroadcastReceiver {
	final h9_win_Tab_Dial dial;

	DialActionReceiver(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, including one from a null action, is ignored.
		try {
			if (intent.getAction().equals(
					"h9s2017.g4zft.callout_tabfootbtn")) {
				dial.handleScroll(9);
				// Numbers of 20 or more characters are neither dialed nor cleared; an 11-digit
				// number passes.
				if (dial.numberField.getText().length() < 20) {
					CallDispatcher.routeCall(context, "", dial.numberField
							.getText().toString(), 0, false);
					dial.numberField.setText("");
					Intent okintent = new Intent();
					okintent
							.setAction("h9s2017.g4zft.callsip_TabDo_Input");
					okintent.putExtra("sentTXT", "1");
					dial.sendBroadcast(okintent);
				}
			} else if (intent.getAction().equals(
					"h9s2017.g4zft.tab_foot_addcontect")) {
				Intent intentaddcontect = new Intent(
						"android.intent.action.INSERT_OR_EDIT");
				intentaddcontect
						.setType("vnd.android.cursor.item/contact");
				intentaddcontect.putExtra("phone", dial.numberField
						.getText().toString());
				dial.startActivity(intentaddcontect);
			}
		} catch (Exception e) {
		}
	}
}
