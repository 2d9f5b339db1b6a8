package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one contact-record row.
 */
class ContactRecordHolder {    
	TextView title;
	TextView subtitle;
	TextView extra;

	ImageView icon;
	TextView badge;
	TextView detail;
}
