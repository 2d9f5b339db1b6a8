/*
 * Converts call-log cursor rows into MediaItems on the dial screen. Each call rebuilds recentList
 * and seenNumbers and keeps one entry per number, then binds the list.
 */
package app.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import app.callhelper.CommonUtils;
import app.widget.MediaItem;

import java.util.ArrayList;
import java.util.Date;

// 通话记录查询结果：逐条读本机通话记录，按号码去重填充 MediaItem 列表
class Dial3CallLogQueryHandler extends AsyncQueryHandler {
	final h9_win_Tab_Dial3 dial;
	public Dial3CallLogQueryHandler(h9_win_Tab_Dial3 dial, ContentResolver resolver) {
		super(resolver);
		this.dial = dial;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null or empty result returns early and leaves the existing lists as they are.
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null)
				cursor.close();
			return;
		}
		this.dial.recentList = new ArrayList<MediaItem>();
		this.dial.seenNumbers = new ArrayList<String>();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Date date = new Date(
					cursor.getLong(cursor.getColumnIndex("date")));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int callId = cursor.getInt(cursor.getColumnIndex("_id"));
			MediaItem item = new MediaItem();
			item.setIndex(callId);
			item.setPath(number);
			item.setSubtitle(number);
			item.setTitle(name);
			// A row without a name shows its number as title and "长按保存" as subtitle;
			// HistoryItemLongClickListener checks that marker.
			if ((name == null) || ("".equals(name))) {
				item.setTitle(number);
				item.setSubtitle("长按保存");
			}
			// The duration field carries the call type, not a length.
			item.setDuration(type);
			item.setUrl(CommonUtils.formatRelativeTime(this.dial.context, date));
			// Keeps only the first row met for each number, in cursor order; three rows for one
			// number yield one item.
			if (!this.dial.seenNumbers.contains(number)) {
				this.dial.recentList.add(item);
				this.dial.seenNumbers.add(number);
			}
		}
		cursor.close();
		if (this.dial.recentList.size() > 0)
			this.dial.bindCallLogs(this.dial.recentList);
	}
}
