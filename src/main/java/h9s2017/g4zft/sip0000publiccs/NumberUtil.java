package h9s2017.g4zft.sip0000publiccs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import h9s2017.g4zft.R;

/**
 * 登录时写入 SIP 账户
 */
public class NumberUtil {
	/**
	 * 用 ip地址,端口号,分机号码,密码 替换账户表中的账户，并启用它
	 */
	public static void login(Context ctx, String host, int port, String account, String password, int status) {
		SipDatabaseHelper dbHelper = new SipDatabaseHelper(ctx, ctx.getString(R.string.server_db_name), 34);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("active", 1);
		row.put("display_name", account);
		row.put("acc_id", "<sip:" + account + "@" + host + ">");
		row.put("reg_uri", "sip:" + host + ":" + port);
		row.put("username", account);
		row.put("data", password);
		// Deleting all rows first leaves exactly one account. AUTOINCREMENT gives it a new id at
		// each login.
		db.delete("accounts", null, null);
		db.insert("accounts", null, row);
		db.close();
	}
}
