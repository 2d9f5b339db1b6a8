/*
 * Hides the keypad when the contact list stops scrolling; it reaches the dial screen through the
 * text watcher.
 */
package app.ui;

import android.widget.AbsListView;
import app.callhelper.h9_application;

// 通讯录列表滚动监听：停止滚动时调用 setKeypadShown(false)
class ListScrollListener implements AbsListView.OnScrollListener {
	final DialerTextWatcher watcher;
	ListScrollListener(DialerTextWatcher watcher) { this.watcher = watcher; }

	@Override public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE)
			((h9_application) this.watcher.dial.getApplication())
					.setKeypadShown(false);
	}
}
