/*
 * Narrows the contact adapter to entries whose getCoverUrl or getArtist contains the typed text,
 * then swaps the adapter's list and refreshes it.
 */
package h9s2017.g4zft.adapter;

import android.widget.Filter;

import app.widget.SongInfo;

import java.util.ArrayList;
import java.util.List;

class ContactFilter extends Filter {
	h9_adp_Tab_Dial_ContactList contactList;

	ContactFilter(h9_adp_Tab_Dial_ContactList callThis) {
		contactList = callThis;
	}

	@SuppressWarnings("unchecked")
	protected FilterResults performFiltering(CharSequence constraint) {
		String query = constraint.toString();
		// Filter runs this method on a worker thread, so filterNum is written off the UI thread;
		// an empty query matches every contact, since indexOf("") is 0.
		contactList.filterNum = query;

		FilterResults result = new FilterResults();
		ArrayList<SongInfo> matches = new ArrayList<SongInfo>();

		if (contactList.allContactList != null
				&& contactList.allContactList.size() != 0) {
			for (SongInfo contact : (List<SongInfo>) contactList.allContactList) {
				if (contact.getCoverUrl().indexOf(query) >= 0
						|| contact.getArtist().indexOf(query) > -1) {
					matches.add(contact);
				}
			}

		}
		result.values = matches;
		result.count = matches.size();
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// 此处可以替换搜索到的list
		contactList.list = (ArrayList<SongInfo>) results.values;
		// No matches invalidates the adapter instead of notifying a change.
		if (results.count > 0) {
			contactList.notifyDataSetChanged();
		} else {
			contactList.notifyDataSetInvalidated();
		}
	}
}
