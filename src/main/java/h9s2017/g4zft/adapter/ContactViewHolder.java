/*
 * Groups one image view and four text views as public fields, with no behaviour.
 */
package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	public ImageView avatar;
	public TextView detailView;
	public TextView subtitleView;
	public TextView titleView;
	public TextView badgeView;
}
