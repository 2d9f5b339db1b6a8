/*
 * Posted by the alphabet bar on touch release to hide its letter popup, acting only when the popup
 * exists and is visible.
 */
package app.widget;

import android.view.View;

class HidePopupRunnable implements Runnable {

	final h9_pb_QuickAlphabeticBar bar;

	HidePopupRunnable(h9_pb_QuickAlphabeticBar quickAlphabeticBar) {
		super();
		bar = quickAlphabeticBar;
	}

	@Override
	public void run() {
		if (bar.popupText != null
				&& bar.popupText.getVisibility() == View.VISIBLE)
			bar.popupText.setVisibility(View.INVISIBLE);
	}
}
