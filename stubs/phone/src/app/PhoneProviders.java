package app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's contacts and call-log providers, which Robolectric lacks: one SQLite table per URI the
 * app queries (data, data/phones, groups, calls), with the columns it reads. install() registers it for both authorities.
 */
public class PhoneProviders extends ContentProvider {
    public static PhoneProviders contacts, calls;
    SQLiteDatabase db;

    public static void install() {
        contacts = Robolectric.setupContentProvider(PhoneProviders.class, "com.android.contacts");
        calls = Robolectric.setupContentProvider(PhoneProviders.class, "call_log");
    }

    public static void addContact(int id, String name, String number, String sortKey) {
        ContentValues v = new ContentValues();
        v.put("contact_id", id);
        v.put("display_name", name);
        v.put("data1", number);
        v.put("sort_key", sortKey);
        contacts.insert(Phone.CONTENT_URI, v);
    }

    public static void addMembership(int contactId, int groupId) {
        ContentValues v = new ContentValues();
        v.put("contact_id", contactId);
        v.put("mimetype", GroupMembership.CONTENT_ITEM_TYPE);
        v.put("data1", groupId);
        contacts.insert(ContactsContract.Data.CONTENT_URI, v);
    }

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table phones(_id integer primary key, display_name, data1, sort_key, contact_id integer,"
                + " photo_id default 0, lookup default '', data2 default 2, data3)");
        db.execSQL("create table data(_id integer primary key, mimetype, data1 text, contact_id integer)");
        db.execSQL("create table groups(_id integer primary key, title)");
        db.execSQL("create table calls(_id integer primary key, number, date, duration, type, name, geocoded_location)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
        return "photo".equals(table(uri)) ? null : db.query(table(uri), p, sel, args, null, null, order);
    }

    @Override public Uri insert(Uri uri, ContentValues v) {
        return Uri.withAppendedPath(uri, "" + db.insert(table(uri), null, v));
    }

    @Override public int delete(Uri uri, String sel, String[] args) {
        return db.delete(table(uri), sel, args);
    }

    @Override public int update(Uri uri, ContentValues v, String sel, String[] args) {
        return db.update(table(uri), v, sel, args);
    }

    @Override public String getType(Uri uri) {
        return null;
    }
}
