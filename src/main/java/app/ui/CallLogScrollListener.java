/*
 * When the call-log list comes to rest after scrolling, clears the application's keypad-shown
 * flag, which DialRefreshTask polls to hide the keypad.
 */
package app.ui;

import android.widget.AbsListView;

import app.callhelper.h9_application;

/**
 * 通话记录列表滚动事件监听
 */
class CallLogScrollListener implements AbsListView.OnScrollListener {
	final h9_win_Tab_Dial dial;

	CallLogScrollListener(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			((h9_application) dial.getApplication())
					.setKeypadShown(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
