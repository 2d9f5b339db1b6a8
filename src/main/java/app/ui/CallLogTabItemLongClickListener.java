/*
 * Call log long-press handler that opens the contact insert-or-edit screen, prefilled with the
 * entry's number, for entries lacking a cached name.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.widget.MediaItem;

class CallLogTabItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final h9_win_Tab_CallLog owner;
	CallLogTabItemLongClickListener(h9_win_Tab_CallLog owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		MediaItem item = (MediaItem)owner.adapter.getItem(position);
		// The query handler sets this subtitle only when the cached name is null or empty.
		if(item.getSubtitle().equals("长按保存")){
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType("vnd.android.cursor.item/contact");
			intent.putExtra("phone",item.getPath());
			owner.context.startActivity(intent);	
		}
		return true;
	}

}
