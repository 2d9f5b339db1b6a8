/*
 * Handles a tap on a call-log row using the adapter's Context, choosing between the system contact
 * editor and h9_win_NumberInfo by comparing the entry's path and title.
 */
package h9s2017.g4zft.adapter;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;

import h9s2017.g4zft.ninfo.h9_win_NumberInfo;
import app.widget.MediaItem;

class CallLogClickListener implements OnClickListener{
	h9_adp_Tab_Dial_CallLog callLog;
	
	private final MediaItem item;
	CallLogClickListener(h9_adp_Tab_Dial_CallLog callThis, MediaItem info){
		callLog=callThis;
		item=info;
	}
	public void onClick(View v) {
		// 号码与显示名称相同时说明不是联系人，打开新建/编辑联系人
		if((item.getPath()).equals(item.getTitle())){
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, item.getPath());
	
			callLog.ctx.startActivity(intent);
		}else{
			// A named entry opens the number info screen by display name, with HaveName set to "1"
			// and no number passed.
			Intent cViewIntent = new Intent(callLog.ctx,h9_win_NumberInfo.class);
			cViewIntent.putExtra("HaveName", "1"); 
			cViewIntent.putExtra("BUNDLE_DISPLAY_NAME", item.getTitle());
			callLog.ctx.startActivity(cViewIntent);
		}
		
	}
}
