/*
 * Handles taps in the contact list. Phone contacts open the number-info screen by display name,
 * while pinned quick-dial entries run the action stored in their JSON.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.callhelper.ActionRouter;
import h9s2017.g4zft.ninfo.h9_win_NumberInfo;
import app.widget.SongInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人列表项点击监听
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final h9_win_Tab_Contact contact;

	ContactItemClickListener(h9_win_Tab_Contact contact) {
		this.contact = contact;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {

		final SongInfo entry = (SongInfo) contact.contactAdapter.getItem(pos);
		// ContactQueryHandler gives phone contacts an empty source URL and pinned rows their
		// button JSON, which is how the two kinds are told apart.
		if (entry.getSourceUrl().equals("")) {
			Intent intent = new Intent(contact.context, h9_win_NumberInfo.class);
			intent.putExtra("HaveName", "1");
			intent.putExtra("BUNDLE_DISPLAY_NAME", entry.getName());
			contact.context.startActivity(intent);
		} else {
			try {
				JSONObject jsbtn = new JSONObject(entry.getSourceUrl());
				// Malformed JSON or a missing DoStr key is swallowed, so the tap does nothing.
				ActionRouter.runAction(contact.context, jsbtn.getString("DoStr"));
			} catch (JSONException e) {
			}
		}
	}
}
