/*
 * Builds the contact tab's list from an asynchronous contacts query. When no search text is set,
 * it first adds the enabled quick-dial buttons stored as JSON in preferences. It then adds one
 * SongInfo per contact ID with its online flag and passes contactItems to showContacts. The
 * entries map and contactItems list are rebuilt on each non-null result.
 */
package app.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import app.callhelper.PrefsStore;
import app.widget.SongInfo;
import h9s2017.g4zft.sip0000publiccs.OnlineChecker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人查询处理器
 */
class ContactQueryHandler extends AsyncQueryHandler {
	final h9_win_Tab_Contact contact;

	public ContactQueryHandler(h9_win_Tab_Contact contact, ContentResolver cr) {
		super(cr);
		this.contact = contact;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null cursor leaves the previous entries and contactItems untouched; an empty one lists no
		// contacts, so a search that matches nothing shows an empty list.
		if (cursor != null) {
			contact.entries = new HashMap<Integer, SongInfo>();
			contact.contactItems = new ArrayList<SongInfo>();
			if (contact.searchText.equals("")) {
				// Pinned rows get descending photo IDs, e.g. 999999 for the first enabled button
				// and 999998 for the second.
				Long top = 999999L;
				// A JSON error ends the loop, keeping only the buttons added before it.
				try {
					JSONArray jsAry = new JSONArray(PrefsStore.getString(
							contact.context, "APPSP_List_ContactTopList",
							""));
					for (int i = 0; i < jsAry.length(); i++) {
						JSONObject jsbtn = (JSONObject) jsAry.get(i);
						// Lowercasing lets True or TRUE count as enabled.
						String isShow = jsbtn.getString("isShow").toLowerCase();
						if (isShow.equals("true")) {// 只添加按钮启用的快捷拨打
							SongInfo song = new SongInfo();
							song.setName(jsbtn.getString("Title_A"));
							song.setArtist(jsbtn.getString("Title_B"));
							song.setInitial("#");
							song.setContactId(0);
							song.setPhotoId(top);
							song.setLookupKey("");
							song.setSourceUrl(jsAry.get(i).toString());
							contact.contactItems.add(song);
							top = top - 1;
						}
					}
				} catch (JSONException e) {
				}
			}

			cursor.moveToFirst();
			for (int x = 0; x < cursor.getCount(); x++) {

				cursor.moveToPosition(x);
				// Columns are read by position, so they must follow the projection order of the
				// query that started this handler.
				String name = cursor.getString(1);
				String number = cursor.getString(2);
				String sortKey = cursor.getString(3);
				int _id = cursor.getInt(4);
				Long photo_id = cursor.getLong(5);
				String lookup_key = cursor.getString(6);
				// A contact with several numbers keeps only the number from its first row.
				if (!contact.entries.containsKey(_id)) {

					SongInfo sc = new SongInfo();
					sc.setName(name);
					// A +86 prefix is dropped, so +8613800000000 is shown as 13800000000.
					if (number.startsWith("+86"))
						sc.setArtist(number.substring(3));
					else
						sc.setArtist(number);
					String pinyin = contact.pinyinHelper.toPinyin(name);
					sc.setInitial(pinyin.substring(0, 1).toUpperCase());
					sc.setContactId(_id);
					sc.setPhotoId(photo_id);
					sc.setLookupKey(lookup_key);
					sc.setSourceUrl("");

					sc.setOnline(OnlineChecker.isOnline(contact.context, number));

					contact.contactItems.add(sc);
					contact.entries.put(_id, sc);
				}
			}
			cursor.close();
			contact.showContacts(contact.contactItems);
		}
	}
}
