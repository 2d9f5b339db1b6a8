package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one call-log row.
 */
class CallLogRowHolder {    
	/**
	 * Cached view references, so a recycled row skips findViewById.
	 */
	TextView title;
	TextView subtitle;
	TextView extra;

	ImageView icon;
	TextView badge;
	TextView detail;
}
