/*
 * Posted by the alphabet bar on ACTION_DOWN to show its letter popup, acting only when the popup
 * exists and is invisible.
 */
package app.widget;

import android.view.View;

class ShowPopupRunnable implements Runnable {

	final h9_pb_QuickAlphabeticBar bar;

	ShowPopupRunnable(h9_pb_QuickAlphabeticBar quickAlphabeticBar) {
		super();
		bar = quickAlphabeticBar;
	}

	@Override
	public void run() {
		if (bar.popupText != null
				&& bar.popupText.getVisibility() == View.INVISIBLE)
			bar.popupText.setVisibility(View.VISIBLE);
	}
}
