/*
 * Holds the toggle, three text views and the icon of one settings row.
 */
package h9s2017.g4zft.adapter;

import android.widget.TextView;

import h9s2017.g4zft.ocx.CircleView;
import h9s2017.g4zft.ocx.ToggleButton;

class SettingToggleHolder {
	ToggleButton toggle;

	TextView title;
	TextView subtitle;
	TextView badge;
	CircleView icon;
}
