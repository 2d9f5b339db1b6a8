package h9s2017.g4zft.sip0000api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * SIP 账户：账户表 accounts 的一行（SIP 服务的内容提供者 ACCOUNT_URI 提供）
 */
public class SipProfile {
	public static final Uri ACCOUNT_URI = Uri.parse("content://h9s2017.g4zft.sip0000service.db/accounts");

	public long id;

	/**
	 * 读取账户列表；onlyActive 为 true 时只取启用的账户
	 */
	public static ArrayList<SipProfile> getAllProfiles(Context ctx, boolean onlyActive, String[] projection) {
		ArrayList<SipProfile> profiles = new ArrayList<SipProfile>();
		Cursor c = ctx.getContentResolver().query(ACCOUNT_URI, projection,
				onlyActive ? "active=?" : null, onlyActive ? new String[]{"1"} : null, "id");
		if (c != null) {
			while (c.moveToNext()) {
				SipProfile profile = new SipProfile();
				// projection must include "id" or be null, otherwise getColumnIndexOrThrow throws
				// IllegalArgumentException.
				profile.id = c.getLong(c.getColumnIndexOrThrow("id"));
				profiles.add(profile);
			}
			c.close();
		}
		return profiles;
	}
}
