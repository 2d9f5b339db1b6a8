/*
 * Holds the views of one contact list row.
 */
package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactRowHolder {     
	TextView title;
	TextView subtitle;
	TextView extra;

	ImageView icon;
	TextView badge;
}
