/*
 * Holds the views of one dial search result row, plus the contact adapter it belongs to.
 */
package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DialSearchRowHolder{
	final h9_adp_Tab_Dial_ContactList contactList;
	public DialSearchRowHolder(h9_adp_Tab_Dial_ContactList callThis) {
		contactList=callThis;
	}

	public ImageView icon;
	public TextView name;
	public TextView phone;
	public TextView tag;
}
