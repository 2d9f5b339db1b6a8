package app.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;

import app.callhelper.CommonUtils;
import app.widget.MediaItem;

class CallLogTabQueryHandler extends AsyncQueryHandler {
	final h9_win_Tab_CallLog owner;
    public CallLogTabQueryHandler(h9_win_Tab_CallLog owner,ContentResolver cr) {
        super(cr);
        this.owner = owner;
    }

    /**
     * Builds the call log list, one entry per number, and shows it.
     */
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor c) {
    	// A null or empty cursor leaves the previously shown list in place.
    	if(c!=null && c.getCount() > 0) {//有通话记录
        	//查询到通话记录，刷新显示出来
        	owner.callLogs = new ArrayList<MediaItem>();
        	owner.seenNumbers = new ArrayList<String>();
        	c.moveToFirst();
        	// Only the first entry for each number in cursor order is kept. seenNumbers holds the
        	// numbers already seen, and checking it is a linear search.
        	for(int i=0;i<c.getCount();i++){
        		c.moveToPosition(i);
        		// DATE is in epoch milliseconds.
        		Date calldata = new Date(c.getLong(c.getColumnIndex(CallLog.Calls.DATE)));
        		String phone = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));//通话号码
        		int calltype = c.getInt(c.getColumnIndex(CallLog.Calls.TYPE));//呼入，呼出，未接听
        		// A null number matches an earlier null in contains, so at most one entry without
        		// a number is kept.
        		String name = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));
        		int id = c.getInt(c.getColumnIndex(CallLog.Calls._ID));//该条记录的ID
        		MediaItem item = new MediaItem();
        		item.setIndex(id);
        		item.setPath(phone);
        		item.setSubtitle(phone);
        		item.setTitle(name);//读取的是缓存记录，不会即时刷新
        		// Without a cached name, the number becomes the title and the subtitle carries the
        		// marker used by the long-click handler.
        		if(name == null || "".equals(name)){
        			item.setTitle(phone);
        			item.setSubtitle("长按保存");
        		}
        		// The duration field carries the call type, and the url field carries the relative
        		// call time.
        		item.setDuration(calltype);
        		item.setUrl(CommonUtils.formatRelativeTime(owner.context,calldata));
        		// The first row per number wins, so if the query sorts newest first, each number
        		// shows its latest call.
        		if(owner.seenNumbers.contains(phone) == false){
        			owner.callLogs.add(item);
        			owner.seenNumbers.add(phone);
        		}
        	}
        	if(owner.callLogs.size() > 0){
        		owner.setupAdapter(owner.callLogs);
        	}
        }
    	// The cursor is closed whether or not it had rows.
    	if(c!=null){
    		c.close();
    	}
    }
}
