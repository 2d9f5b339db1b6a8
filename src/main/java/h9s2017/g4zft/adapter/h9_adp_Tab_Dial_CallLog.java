/*
 * Binds MediaItem call records to recycled call-log rows. getView reuses a row's holder from its
 * tag when a convertView is passed and picks the call-type icon from getDuration(). It fills name,
 * subtitle and time text, then decides what the location line shows. For eligible mobile numbers
 * it starts a PhoneLocationTask, which later writes the looked-up location into that line. Each
 * row's extra view gets a click listener built from its record.
 */
package h9s2017.g4zft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import app.widget.MediaItem;

import java.util.List;

/**
 * 显示通话记录
 */
public class h9_adp_Tab_Dial_CallLog extends BaseAdapter {
	Context ctx;
	h9_application application;
	private List list;

	public h9_adp_Tab_Dial_CallLog(Context context, List list) {
		this.ctx = context;
		this.list = list;
		application = (h9_application) context.getApplicationContext();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public android.view.View getView(int position, View convertView,
			ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		CallLogRowHolder holder = null;
		String phoneNumber;
		boolean isMobilePhone;
		// A new row is inflated and its views cached in a holder only when no recycled view is
		// passed; otherwise the holder stored on the tag is reused.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.h9_modle_h_calllog_row, null);
			holder = new CallLogRowHolder();
			holder.icon = ((ImageView) convertView.findViewById(R.id.calllog_type));
			holder.title = ((TextView) convertView.findViewById(R.id.name));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.number));
			holder.badge = ((TextView) convertView
					.findViewById(R.id.calllog_time));
			holder.extra = ((TextView) convertView.findViewById(R.id.calllog_info));
			holder.detail = ((TextView) convertView.findViewById(R.id.calllog_gsd));
			convertView.setTag(holder);
		} else {
			holder = (CallLogRowHolder) convertView.getTag();
		}
		holder.extra.setTypeface(application.getFontAwesome());
		MediaItem dr = (MediaItem) this.list.get(position);
		// A call type of 1, 2 or 3 picks the call-type icon; other values show none.
		switch (dr.getDuration()) {
		case 1:
			holder.icon.setBackgroundResource(R.drawable.in);
			break;
		case 2:
			holder.icon.setBackgroundResource(R.drawable.out);
			break;
		case 3:
			holder.icon.setBackgroundResource(R.drawable.miss);
			break;
		default:
			// Clearing with 0 stops a recycled row from keeping the previous record's icon.
			holder.icon.setBackgroundResource(0);
			break;
		}
		phoneNumber = dr.getPath();
		holder.title.setText(dr.getTitle());
		holder.subtitle.setText(dr.getSubtitle());
		holder.badge.setText(dr.getUrl());
		holder.subtitle.setTextColor(Color.rgb(153, 153, 153));
		// getPath() supplies the number used for every location check below.
		isMobilePhone = phoneNumber.startsWith("1");
		// Only 11-digit numbers starting with 1 get a location lookup, and only while 显示归属地
		// (USET_ShowGSD) is on; the tag prefix tells PhoneLocationTask to strip it and query.
		if (phoneNumber.length() == 11 & isMobilePhone
				& PrefsStore.getBoolean(ctx, "USET_ShowGSD", PrefsStore.getString(ctx, "APPSP_ShowGSD", "false").equals("true"))) {
			// The preference default is true only when the APPSP_ShowGSD string equals "true".
			// Because & does not short-circuit, both preference reads run even for non-mobile
			// numbers.
			holder.detail.setTag("++tag+++"+dr.getPath());
			holder.detail.setText("...");
			// Passes a one-element TextView array, as the task's doInBackground cast expects;
			// "..." stays if the lookup returns null.
			new PhoneLocationTask().execute(new TextView[] { holder.detail });
		} else if ((phoneNumber.length() == 7 | phoneNumber.length() == 8) & !phoneNumber.startsWith("1")) {
			// Every branch sets both tag and text, so a recycled row never keeps the previous
			// record's location line; the "-" prefix is not the one PhoneLocationTask strips.
			holder.detail.setTag("-"+dr.getPath());
			holder.detail.setText("本地固话");
		}else{
			holder.detail.setTag("-"+dr.getPath());
            // 号码非常规的，不给予归属地查询
			holder.detail.setText("...");
		}
		// position is unused; the listener is built from this adapter and the record.
		addViewListener(holder.extra, dr, position);
		return convertView;
	}

	private void addViewListener(View view, MediaItem record, int position) {
		view.setOnClickListener(new CallLogClickListener(this, record));
	}
}
