package h9s2017.g4zft.ninfo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_NumInfo_XQ;
import h9s2017.g4zft.sip0000publiccs.OnlineChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页：联系人的各个号码（类型、归属地、在线），点击号码拨打；陌生号码只列出该号码
 */
public class DetailFragment extends Fragment {
	private String displayName;

	public DetailFragment withDisplayName(String displayName) {
		this.displayName = displayName;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.h9c_layout_numberinfo_list, container, false);
		List list = new ArrayList();
		Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.NUMBER, Phone.TYPE, Phone.LABEL }, "display_name = ?",
				new String[] { displayName }, null);
		if (cursor != null) {
			while (cursor.moveToNext())
				list.add(numberRow(cursor.getString(0), Phone.getTypeLabel(getResources(),
						cursor.getInt(1), cursor.getString(2)).toString()));
			cursor.close();
		}
		// With no matching contact, displayName is treated as the number itself.
		if (list.isEmpty())
			list.add(numberRow(displayName, "陌生号码"));
		listView.setAdapter(new h9_adp_Tab_NumInfo_XQ(getActivity(), list));
		return listView;
	}

	private Map numberRow(String number, String dec) {
		Map row = new HashMap();
		row.put("Number", number);
		row.put("Dec", dec);
		// isOL is the String "1" or "0", not a boolean.
		row.put("isOL", OnlineChecker.isOnline(getActivity(), number) ? "1" : "0");
		return row;
	}
}
