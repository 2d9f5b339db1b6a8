/*
 * Dials the tapped search result through CallDispatcher, using the entry's name as the label and
 * its artist field as the number.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.callhelper.CallDispatcher;
import app.widget.SongInfo;

/**
 * 拨号搜索结果点击呼叫监听
 */
class DialSearchItemClickListener implements AdapterView.OnItemClickListener {
	final DialSearchWatcher watcher;

	DialSearchItemClickListener(DialSearchWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		SongInfo entry = watcher.dial.contactAdapter.getItem(pos);
		CallDispatcher.routeCall(watcher.dial.context, entry.getName(), entry
				.getArtist(), 0, false);
	}
}
