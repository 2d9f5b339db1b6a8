package h9s2017.g4zft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.widget.ListEntry;

import java.util.List;

/**
 * 联系人分组菜单（"全部"及系统分组），选中的一行高亮
 */
public class h9_adp_ContactMenuList extends BaseAdapter {
	Context context;
	private List list;
	/**
	 * Row 0 is highlighted until changeState is called.
	 */
	private int selected = 0;

	public h9_adp_ContactMenuList(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * This only records the index. The highlight shows once the list is redrawn.
	 */
	void changeState(int position) {
		selected = position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.h9_modle_h_contactmenu_row, parent, false);
			holder = new MenuItemHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		// Every element of list must be a ListEntry, or this cast throws ClassCastException.
		ListEntry entry = (ListEntry) getItem(position);
		holder.nameView.setText(entry.getLabel());
		convertView.setBackgroundColor(position == selected ? Color.parseColor("#42A5F5") : Color.TRANSPARENT);
		// A new listener on every bind, so a recycled row reports its current position and entry.
		convertView.setOnClickListener(new DefaultSignatureClickListener(this, position, entry));
		return convertView;
	}
}
