/*
 * Switches the dial screen between call log and contact list on each text change, and filters
 * contacts by the typed text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_ContactList;

// 内容变化时决定显示通讯录列表还是通话记录列表，并执行过滤
class DialerTextWatcher implements TextWatcher {
	final h9_win_Tab_Dial3 dial;
	DialerTextWatcher(h9_win_Tab_Dial3 dial) { this.dial = dial; }

	@Override public void afterTextChanged(Editable editable) { }
	@Override public void beforeTextChanged(CharSequence text,
			int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence text,
			int start, int before, int count) {
		TextView textView = (TextView) this.dial.findViewById(R.id.contact_list_tip);
		// Shows the call log whenever there are no contacts or the input is empty, so deleting the
		// last digit brings it back.
		if ((this.dial.app.getItems() == null)
				|| (this.dial.app.getItems().size() < 1)
				|| ("".equals(text.toString()))) {
			this.dial.contactList.setVisibility(View.INVISIBLE);
			this.dial.callLogList.setVisibility(View.VISIBLE);
		} else {
			// Builds the contact adapter once, on the first non-empty input, and wires click and
			// scroll listeners to it; later changes reuse it.
			if (this.dial.contactAdapter == null) {
				this.dial.contactAdapter = new h9_adp_Tab_Dial_ContactList(this.dial);
				this.dial.contactAdapter.setItems(this.dial.app.getItems());
				this.dial.contactList.setAdapter(this.dial.contactAdapter);
				this.dial.contactList.setTextFilterEnabled(true);
				this.dial.contactList.setOnItemClickListener(new Dial3ContactItemClickListener(this));
				this.dial.contactList.setOnScrollListener(new ListScrollListener(this));
			}
			this.dial.callLogList.setVisibility(View.INVISIBLE);
			this.dial.contactList.setVisibility(View.VISIBLE);
			// Filters on every change, so each keystroke narrows the list.
			this.dial.contactAdapter.getFilter().filter(text);
		}
	}
}
