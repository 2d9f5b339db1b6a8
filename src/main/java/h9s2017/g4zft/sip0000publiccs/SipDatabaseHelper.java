package h9s2017.g4zft.sip0000publiccs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SIP 账户数据库（版本 34），表 accounts：每行一个 SIP 账户，active 为 1 时注册
 */
public class SipDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * version decides whether onCreate or onUpgrade runs when the database opens. NumberUtil
	 * passes 34.
	 */
	public SipDatabaseHelper(Context context, String dbName, int version) {
		super(context, dbName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE accounts (id INTEGER PRIMARY KEY AUTOINCREMENT, active INTEGER, wizard TEXT,"
				+ " display_name TEXT, acc_id TEXT, reg_uri TEXT, username TEXT, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
