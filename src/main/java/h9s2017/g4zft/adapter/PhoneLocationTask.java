/*
 * Looks up the location of a phone number stored in a TextView's tag on a background thread, then
 * writes it into that view. doInBackground hands the TextView array to resolveLocation, which
 * classifies the number and remembers the view in tv. onPostExecute then passes the result to
 * showLocation on the main thread, which sets the text.
 */
package h9s2017.g4zft.adapter;

import android.os.AsyncTask;
import android.widget.TextView;

import h9s2017.g4zft.gsd.PhoneLocationLookup;

import java.lang.ref.SoftReference;
import java.util.HashMap;

// 异步解析好号码的归属地，并自动显示。
public class PhoneLocationTask extends AsyncTask {
	private HashMap cache = new HashMap();
	/**
	 * View whose result is pending; set in resolveLocation and cleared once showLocation writes to
	 * it.
	 */
	private TextView tv;

	@Override
	protected Object doInBackground(Object... params) {
		return this.resolveLocation((TextView[]) params);
	}

	protected String resolveLocation(TextView... params) {
		TextView tv = params[0];
		String address = null;
		if (tv.getTag() != null) {
			if (cache.containsKey(tv.getTag())) {
				SoftReference ref = (SoftReference) cache.get(tv.getTag()
						.toString());
				address = (String) ref.get();
				if (address != null) {
					return address;
				}
			}
			// For example, a tag of "++tag+++" plus an 11-digit number starting with 1 yields that
			// number and a lookup. Seven or eight digits not starting with 1 give 本地固话, and
			// anything else gives an empty string.
			String phoneNumber = tv.getTag().toString()
					.replace("++tag+++", "");
			boolean isMobilePhone = phoneNumber.startsWith("1");
			if (phoneNumber.length() == 11 & isMobilePhone) {
				String[] location = PhoneLocationLookup.query(tv.getContext(), phoneNumber);
				// The first two entries of the query result are joined with "/", so two empty
				// parts give "/", which is shown as "..." instead.
				address = location[0] + "/" + location[1];
				if (address.equals("/"))
					address = "...";
			} else if ((phoneNumber.length() == 7 | phoneNumber.length() == 8)
					& isMobilePhone == false) {
				address = "本地固话";
			}else {
				address = "";				
			}
		}
		this.tv = tv;
		return address;

	}

	/**
	 * A null result, from a view without a tag, leaves the text the caller set, such as "...".
	 */
	protected void showLocation(String address) {
		if (address != null) {
			this.tv.setText(address);
			this.tv = null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showLocation((String) result);
	}
}
