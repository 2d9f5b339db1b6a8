/*
 * Clears the dial number on long press; returning false leaves the event unconsumed.
 */
package app.ui;

import android.view.View;

// 长按清空号码
class ClearLongClickListener implements View.OnLongClickListener {
	final h9_win_Tab_Dial3 dial;
	ClearLongClickListener(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override
	public boolean onLongClick(View view) {
		this.dial.numberDisplay.setText("");
		return false;
	}
}
