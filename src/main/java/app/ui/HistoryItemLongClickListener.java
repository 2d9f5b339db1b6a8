/*
 * Long-pressing a call-log entry opens the contact editor with its number, but only for entries
 * marked as unnamed.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import app.widget.MediaItem;

// 通话记录列表长按：陌生号码 → 添加联系人
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final h9_win_Tab_Dial3 dial;
	HistoryItemLongClickListener(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		MediaItem item = (MediaItem) this.dial.callLogAdapter.getItem(position);
		// Only rows built without a name carry this subtitle, so saved contacts do nothing.
		if (item.getSubtitle().equals("长按保存")) {
			Intent editIntent = new Intent("android.intent.action.INSERT_OR_EDIT");
			editIntent.setType("vnd.android.cursor.item/contact");
			editIntent.putExtra("phone", item.getPath());
			this.dial.context.startActivity(editIntent);
		}
		// Returns true even when nothing opens, so the long press is consumed.
		return true;
	}
}
