package h9s2017.g4zft.sip0000utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import h9s2017.g4zft.R;

/**
 * 读取 SIP 服务中账户的注册状态
 */
public class SipAccountUtils {
	private static final Uri ACCOUNT_STATUS_URI = Uri.parse("content://h9s2017.g4zft.sip0000service.db/accounts_status");

	public static SipAccountInfo getAccountInfo(Context ctx, int accountId) {
		boolean registered = false;
		Cursor c = ctx.getContentResolver().query(ContentUris.withAppendedId(ACCOUNT_STATUS_URI, accountId), null, null, null, null);
		if (c != null) {
			// A missing provider, a missing row or any value other than 1 counts as offline. A
			// missing registered column throws.
			registered = c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow("registered")) == 1;
			c.close();
		}
		SipAccountInfo info = new SipAccountInfo();
		info.statusText = ctx.getString(registered ? R.string.account_status_available : R.string.account_status_offline);
		return info;
	}
}
