/*
 * Holds the title, icon, value and action views of one user-info row.
 */
package h9s2017.g4zft.adapter;

import android.widget.TextView;

import h9s2017.g4zft.ocx.CircleView;

class UserInfoHolder {     
	TextView title; 
	CircleView icon;
	TextView value;
	TextView action;
}
