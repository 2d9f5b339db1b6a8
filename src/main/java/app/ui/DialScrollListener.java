/*
 * Tells the application to hide the keypad when the call-log list stops scrolling.
 */
package app.ui;

import android.widget.AbsListView;
import app.callhelper.h9_application;

// 列表滚动监听：停止滚动时调用 setKeypadShown(false)
class DialScrollListener implements AbsListView.OnScrollListener {
	final h9_win_Tab_Dial3 dial;
	DialScrollListener(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE)
			((h9_application) this.dial.getApplication()).setKeypadShown(false);
	}
}
