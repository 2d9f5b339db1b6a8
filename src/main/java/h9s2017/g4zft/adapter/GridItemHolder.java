/*
 * Holds two text views and an icon for one item view.
 */
package h9s2017.g4zft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {    
    TextView title; 
    TextView subtitle;
 
    ImageView icon;
}
