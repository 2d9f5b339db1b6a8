/*
 * Opens h9_win_NumberInfo for the tapped contact by name, with HaveName "1", using the adapter's
 * Context; the SongInfo captured at construction decides which contact is shown.
 */
package h9s2017.g4zft.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import h9s2017.g4zft.ninfo.h9_win_NumberInfo;
import app.widget.SongInfo;

class ContactClickListener implements OnClickListener{
	h9_adp_Tab_Dial_ContactList contactList;
	private final SongInfo contact;
	ContactClickListener(h9_adp_Tab_Dial_ContactList callThis, SongInfo info){
		contactList=callThis;
		contact=info;
	}
	public void onClick(View v) {
		Intent cViewIntent = new Intent(contactList.ctx,h9_win_NumberInfo.class);
		cViewIntent.putExtra("HaveName", "1");   
		cViewIntent.putExtra("BUNDLE_DISPLAY_NAME", contact.getName());
		contactList.ctx.startActivity(cViewIntent);
	}
}
