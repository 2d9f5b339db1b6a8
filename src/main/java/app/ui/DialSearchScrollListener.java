/*
 * When the dial-search result list comes to rest, clears the application's keypad-shown flag so
 * the polling DialRefreshTask hides the keypad.
 */
package app.ui;

import android.widget.AbsListView;

import app.callhelper.h9_application;

/**
 * 拨号搜索结果列表滚动事件监听
 */
class DialSearchScrollListener implements AbsListView.OnScrollListener {
	final DialSearchWatcher watcher;

	DialSearchScrollListener(DialSearchWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			((h9_application) watcher.dial.getApplication())
					.setKeypadShown(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
