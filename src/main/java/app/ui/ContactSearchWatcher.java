/*
 * On every text change, stores the search text on the contact tab, gives the tab a fresh
 * ContactQueryHandler and reruns the contact query.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 联系人搜索输入监听器
 */
class ContactSearchWatcher implements TextWatcher {

	final h9_win_Tab_Contact contact;
	private final EditText text;

	ContactSearchWatcher(h9_win_Tab_Contact contact, EditText text) {
		this.contact = contact;
		this.text = text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// searchText must be set before the query, because ContactQueryHandler adds the pinned
		// buttons only when it is empty.
		contact.searchText = text.getText().toString();
		contact.queryHandler = new ContactQueryHandler(contact,
				contact.getContentResolver());
		contact.queryContacts(contact.searchText);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
