/*
 * Turns the asynchronous call-log query result into MediaItem rows for the dial tab and hands the
 * list to showCallLogs. Only the first row seen for each number is kept. The dial's callLogs and
 * seenNumbers fields are replaced only when the cursor holds rows.
 */
package app.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import app.callhelper.CommonUtils;
import app.widget.MediaItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * 通话记录查询处理器
 */
class CallLogQueryHandler extends AsyncQueryHandler {
	final h9_win_Tab_Dial dial;

	public CallLogQueryHandler(h9_win_Tab_Dial dial, ContentResolver cr) {
		super(cr);
		this.dial = dial;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			dial.callLogs = new ArrayList<MediaItem>();
			dial.seenNumbers = new ArrayList<String>();
			cursor.moveToFirst();
			// Rows keep cursor order; when a number repeats, e.g. two calls to the same number,
			// only the earlier row in the cursor is listed.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
                Date callDate = new Date(cursor.getLong(cursor.getColumnIndex(android.provider.CallLog.Calls.DATE)));
                String number = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
                int callType = cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls.TYPE));
                String cachedName = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
                
                int _id = cursor.getInt(cursor.getColumnIndex(android.provider.CallLog.Calls._ID));
                
                MediaItem item = new MediaItem();
				item.setIndex(_id);
				item.setPath(number);
				item.setSubtitle(number);
				// An unnamed number shows the number as its title and gets the placeholder
				// subtitle that CallLogItemLongClickListener checks.
				item.setTitle(cachedName);
				if(cachedName == null || "".equals(cachedName)){
					item.setTitle(number);
					item.setSubtitle("长按保存");
				}
				// Here duration carries the call type and url carries the relative-time text;
				// neither holds a length or a link.
				item.setDuration(callType);
				item.setUrl(CommonUtils.formatRelativeTime(dial.context, callDate));

				if (!dial.seenNumbers.contains(number)) {
					dial.callLogs.add(item);
					dial.seenNumbers.add(number);
				}
			}
			if (dial.callLogs.size() > 0) {
				dial.showCallLogs(dial.callLogs);
			}
		}
		if (cursor != null)
			cursor.close();
	}
}
