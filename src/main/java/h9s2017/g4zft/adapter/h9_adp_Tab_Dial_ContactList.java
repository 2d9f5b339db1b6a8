package h9s2017.g4zft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.h9_application;
import app.widget.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号盘 T9 搜索结果：在通讯录索引中按 T9 键串或号码过滤
 */
public class h9_adp_Tab_Dial_ContactList extends BaseAdapter implements Filterable {
	Context ctx;
	String filterNum = "";
	/**
	 * setItems fills both. list is a separate copy, so replacing or narrowing it leaves
	 * allContactList unchanged.
	 */
	List allContactList;
	ArrayList<SongInfo> list = new ArrayList<SongInfo>();

	public h9_adp_Tab_Dial_ContactList(Context context) {
		ctx = context;
	}

	public void setItems(List items) {
		allContactList = items;
		// The raw List is not checked here. A non-SongInfo element fails later in getView with
		// ClassCastException.
		list = new ArrayList<SongInfo>(items);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public SongInfo getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public Filter getFilter() {
		// A new filter is created on each call, each bound to this adapter.
		return new ContactFilter(this);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DialSearchRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.h9_modle_h_dial_contact_row, null);
			holder = new DialSearchRowHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.number);
			holder.tag = (TextView) convertView.findViewById(R.id.badge);
			// The typeface is set once, at inflation. Recycled rows keep FontAwesome, so badge
			// text renders as icon glyphs.
			holder.tag.setTypeface(((h9_application) ctx.getApplicationContext()).getFontAwesome());
			convertView.setTag(holder);
		} else {
			holder = (DialSearchRowHolder) convertView.getTag();
		}
		SongInfo item = getItem(position);
		holder.name.setText(item.getName());
		// The artist field holds the number, which the T9 index stores without spaces or dashes.
		holder.phone.setText(item.getArtist());
		holder.tag.setOnClickListener(new ContactClickListener(this, item));
		return convertView;
	}
}
