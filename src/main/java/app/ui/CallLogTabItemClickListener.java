/*
 * Call log click handler that passes the clicked MediaItem's title and path to
 * CallDispatcher.routeCall.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.callhelper.CallDispatcher;
import app.widget.MediaItem;

class CallLogTabItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_Tab_CallLog owner;
	CallLogTabItemClickListener(h9_win_Tab_CallLog owner)
	{
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MediaItem item = (MediaItem)owner.adapter.getItem(position);
		// The title is the cached name, or the number when there is none; the path is always the
		// number.
		CallDispatcher.routeCall(owner.context,item.getTitle(),item.getPath(),0,false);
	}

}
