/*
 * When a call-log entry without a cached contact name is long-pressed, opens the system
 * insert-or-edit contact screen with the number prefilled.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.widget.MediaItem;

/**
 * 通话记录列表项长按监听
 */
class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final h9_win_Tab_Dial dial;

	CallLogItemLongClickListener(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		MediaItem entry = (MediaItem) dial.callLogAdapter.getItem(position);
		// CallLogQueryHandler puts this subtitle only on entries whose cached name was null or
		// empty, so saved contacts are left alone.
		if (entry.getSubtitle().equals("长按保存")) {
			Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
			intent.setType("vnd.android.cursor.item/contact");
			intent.putExtra("phone", entry.getPath());
			dial.context.startActivity(intent);
		}
		// Consumes the long press, so no item click (a call) follows it.
		return true;
	}
}
