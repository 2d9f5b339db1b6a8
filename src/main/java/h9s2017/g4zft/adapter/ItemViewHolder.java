/*
 * Groups four text views and a RelativeLayout container as public fields, with no behaviour of its
 * own.
 */
package h9s2017.g4zft.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder
{
  public TextView nameView;
  public TextView numberView;
  public TextView typeView;
  public TextView timeView;
  public RelativeLayout container;
}
