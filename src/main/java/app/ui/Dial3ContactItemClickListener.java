/*
 * Dials the tapped contact from the filtered contact list, reaching the screen through the text
 * watcher.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import app.callhelper.CallDispatcher;
import app.widget.SongInfo;

// 点联系人直接呼出
class Dial3ContactItemClickListener implements AdapterView.OnItemClickListener {
	final DialerTextWatcher textWatcher;
	Dial3ContactItemClickListener(DialerTextWatcher textWatcher) { this.textWatcher = textWatcher; }

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		SongInfo item = textWatcher.dial.contactAdapter.getItem(position);
		// The name field goes where other callers pass a display name, and the artist field where
		// they pass the number.
		CallDispatcher.routeCall(textWatcher.dial.context, item.getName(),
				item.getArtist(), 0, false);
	}
}
