/*
 * A long press clears the dialed number, hides the top ad view and broadcasts the
 * callsip_TabDo_Input action with sentTXT set to 1.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * 拨号DTMF插件 长按清空所有
 */
class ClearDialLongClickListener implements View.OnLongClickListener {
	final h9_win_Tab_Dial dial;

	ClearDialLongClickListener(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public boolean onLongClick(View v) {
		dial.numberField.setText("");
		dial.topAdView.setVisibility(View.GONE);
		
		Intent DTMFIntent = new Intent();
		DTMFIntent.setAction("h9s2017.g4zft.callsip_TabDo_Input");
		DTMFIntent.putExtra("sentTXT", "1");
		dial.sendBroadcast(DTMFIntent);
		
		// Returning false leaves the long press unconsumed, so the view's ordinary click still
		// fires on release.
		return false;
	}
}
