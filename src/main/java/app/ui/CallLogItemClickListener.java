/*
 * Dials the tapped call-log entry through CallDispatcher. The entry's title is passed as the
 * display name and its path, which CallLogQueryHandler fills with the raw number, as the number to
 * call.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.callhelper.CallDispatcher;
import app.widget.MediaItem;

/**
 * 通话记录列表项点击监听
 */
class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_Tab_Dial dial;

	CallLogItemClickListener(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		MediaItem entry = (MediaItem) dial.callLogAdapter.getItem(position);
		CallDispatcher.routeCall(dial.context, entry.getTitle(),
				entry.getPath(), 0, false);
	}
}
