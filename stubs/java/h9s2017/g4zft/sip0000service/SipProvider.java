package h9s2017.g4zft.sip0000service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;

/**
 * Stand-in for the SIP engine's content provider (authority h9s2017.g4zft.sip0000service.db):
 * "accounts" answers from the accounts table, "accounts_status/<id>" answers the account's live
 * registration state (column registered, 1 or 0) from the SipService stand-in.
 */
public class SipProvider extends ContentProvider {
	private SipDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new SipDatabaseHelper(getContext(), getContext().getString(R.string.server_db_name), 34);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.getPathSegments().get(0).equals("accounts_status")) {
			long id = Long.parseLong(uri.getLastPathSegment());
			MatrixCursor c = new MatrixCursor(new String[]{"id", "registered"});
			c.addRow(new Object[]{id, SipService.isRegistered(id) ? 1 : 0});
			return c;
		}
		return dbHelper.getReadableDatabase().query("accounts", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
