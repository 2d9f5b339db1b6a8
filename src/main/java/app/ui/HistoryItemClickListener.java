/*
 * Dials the tapped call-log entry, using the number stored in its path and its title (name or
 * number) as the display name.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import app.callhelper.CallDispatcher;
import app.widget.MediaItem;

// 通话记录列表点击：呼出该记录的号码
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_Tab_Dial3 dial;
	HistoryItemClickListener(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		MediaItem item = (MediaItem) this.dial.callLogAdapter.getItem(position);
		CallDispatcher.routeCall(this.dial.context, item.getTitle(),
				item.getPath(), 0, false);
	}
}
