/*
 * Lists up to the 200 most recent device call-log entries and reloads them on each onResume
 * through an AsyncQueryHandler that receives this activity. Before querying, it deletes entries
 * whose number is "-1", "-2" or empty. It then selects only numbers that start with a digit or
 * "+", newest first. setupAdapter binds a result list with click and long-click listeners.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_CallLog;
import app.callhelper.h9_application;

import java.util.List;

/**
 * 
 *	通话历史tab
 *
 */
@SuppressLint("HandlerLeak")
public class h9_win_Tab_CallLog extends Activity {

	private ListView listView;
	
	List seenNumbers;
	List callLogs; 
	h9_adp_Tab_Dial_CallLog adapter;
	
	Context context;
	
	private AsyncQueryHandler queryHandler; 
	
	/**
	 * 加载数据
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // A new handler is created on every resume and is bound to the current content resolver.
	    queryHandler=  new CallLogTabQueryHandler(this, this.getContentResolver());

	    // Deleting first means these placeholder numbers are removed from the device log itself,
	    // not just hidden from this list.
	    this.getContentResolver().delete(CallLog.Calls.CONTENT_URI, " NUMBER='-1' or  NUMBER='-2' or  NUMBER='' ", null);
		
	    // 查询通话记录
		Uri uri = CallLog.Calls.CONTENT_URI; 
		 		
		String[] projection = {  CallLog.Calls.DATE,  	   		
	    		                 CallLog.Calls.NUMBER, 
	    		                 CallLog.Calls.TYPE,
	    		                 CallLog.Calls.CACHED_NAME,
	    		                 BaseColumns._ID };
		// Token 0 and a null cookie are passed. The limit and offset are appended to the sort
		// order, which caps the result at 200 rows.
		queryHandler.startQuery(0, null, uri, projection, 
				" NUMBER like'1%' or NUMBER like'2%' or NUMBER like'3%'  or NUMBER like'4%'  or NUMBER like'5%'  or NUMBER like'6%'  or NUMBER like'7%'  or NUMBER like'8%'  or NUMBER like'9%'  or NUMBER like'0%'  or NUMBER like'+%'  "
				,null, " date DESC  limit 200 offset 0  ");
	}

	/**
	 * 加载到表
	 */
	final void setupAdapter(List callLogs)
	{ 
			// Each call replaces the adapter and re-registers both listeners with this activity.
			adapter = new h9_adp_Tab_Dial_CallLog(this, callLogs);
			listView.setAdapter(adapter); 
			
			listView.setOnItemClickListener(new CallLogTabItemClickListener(this));
			listView.setOnItemLongClickListener(new CallLogTabItemLongClickListener(this));
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_callloghis);
		
		context=this; 
		
		listView = (ListView) findViewById(R.id.ListV_ListView);
		
		h9_application app = (h9_application) this.getApplication();
		Typeface mTypeface;
		mTypeface = app.getFontAwesome();

		TextView txtAdrBook = (TextView) this.findViewById(R.id.TXTF_DTAB_GRID);
		txtAdrBook.setTypeface(mTypeface);
	}

}
