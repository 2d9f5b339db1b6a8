/*
 * Holds the views of one list row that has a button.
 */
package h9s2017.g4zft.adapter;

import android.widget.Button;
import android.widget.TextView;

class ButtonRowHolder {     
	TextView title; 
	TextView subtitle;
	TextView extra;
	Button button;
	TextView badge;
}
