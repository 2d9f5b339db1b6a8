/*
 * Switches the dial tab between the call-log list and a filtered contact list as the number field
 * changes. Non-empty text with at least one loaded contact shows and filters the contact list.
 * Empty text, or no loaded contacts, brings the call log back.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_ContactList;

/**
 * 拨号TAB搜索处理
 */
class DialSearchWatcher implements TextWatcher {

	final h9_win_Tab_Dial dial;

	DialSearchWatcher(h9_win_Tab_Dial dial) {
		this.dial = dial;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (dial.app.getItems() != null
				&& dial.app.getItems().size() >= 1
				&& !"".equals(s.toString())) {
			// The first keystroke also builds the adapter; each keystroke filters and shows the list.
			if (dial.contactAdapter == null) {
				dial.contactAdapter = new h9_adp_Tab_Dial_ContactList(dial);
				dial.contactAdapter.setItems(dial.app.getItems());
				dial.contactList.setAdapter(dial.contactAdapter);
				dial.contactList.setTextFilterEnabled(true);

				// The click and scroll listeners are attached only once, together with the
				// adapter.
				dial.contactList
						.setOnItemClickListener(new DialSearchItemClickListener(
								this));
				dial.contactList
						.setOnScrollListener(new DialSearchScrollListener(this));
			}
			dial.callLogList.setVisibility(View.INVISIBLE);
			dial.contactList.setVisibility(View.VISIBLE);
			dial.contactAdapter.getFilter().filter(s);
		} else {
			dial.contactList.setVisibility(View.INVISIBLE);
			dial.callLogList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
