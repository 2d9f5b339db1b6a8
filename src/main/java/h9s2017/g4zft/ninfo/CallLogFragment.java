package h9s2017.g4zft.ninfo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_NumInfo_Clog;
import app.callhelper.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话记录页：与该联系人（按通话记录中缓存的姓名）的通话，新的在前
 */
public class CallLogFragment extends Fragment {
	private String contactName;

	/**
	 * Must be called before the view is created. It returns this for chaining.
	 */
	public CallLogFragment withContactName(String contactName) {
		this.contactName = contactName;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.h9c_layout_numberinfo_list, container, false);
		List list = new ArrayList();
		Cursor cursor = getActivity().getContentResolver().query(Calls.CONTENT_URI,
				new String[] { Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.GEOCODED_LOCATION },
				Calls.CACHED_NAME + " = ?", new String[] { contactName }, Calls.DEFAULT_SORT_ORDER);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map row = new HashMap();
				row.put("call_number", cursor.getString(0));
				row.put("call_time", CommonUtils.formatRelativeTime(getActivity(), new Date(cursor.getLong(1))));
				// The DURATION column is in seconds.
				row.put("call_longtime", CommonUtils.formatDuration((double) cursor.getLong(2)));
				// call_type holds an Integer, unlike the String values in the rest of the row.
				row.put("call_type", cursor.getInt(3));
				// GEOCODED_LOCATION may be null. It is stored as "" so the adapter always gets a
				// String.
				row.put("call_gsd", cursor.getString(4) == null ? "" : cursor.getString(4));
				list.add(row);
			}
			cursor.close();
		}
		listView.setAdapter(new h9_adp_Tab_NumInfo_Clog(getActivity(), list));
		return listView;
	}
}
