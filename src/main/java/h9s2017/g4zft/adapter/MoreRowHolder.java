package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import h9s2017.g4zft.ocx.CircleView;

/**
 * Holds the views of one More-tab list row.
 */
class MoreRowHolder {    
	/**
	 * Set by the owning adapter once, when a row is inflated.
	 */
	TextView title;//显示名称
	TextView subtitle;//唯一标示
	TextView badge;//号码

	ImageView photo;
	CircleView icon;//字母
}
