/*
 * Reads and writes one private SharedPreferences file whose name comes from the App_PrefFileName
 * string resource, looked up on each call. Writes use apply, so they return before reaching disk.
 * Reads tolerate a value stored under another type: numbers and booleans saved as text are still
 * parsed, and a failed read returns a fallback.
 */
package app.callhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import h9s2017.g4zft.R;

public class PrefsStore {
	public static void commit(Context ctx){
		// Commits an editor with no changes of its own on the same file.
		ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE).edit().commit();
	}
	public static void saveInt(Context ctx, String key, int data) {
		Editor sharedata = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE).edit();
		sharedata.putInt(key, data);
		sharedata.apply();
	}

	public static void saveBoolean(Context ctx, String key, Boolean data) {
		Editor sharedata = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE).edit();
		sharedata.putBoolean(key, data);
		sharedata.apply();
	}

	public static void saveString(Context ctx, String key, String data) {
		Editor sharedata = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE).edit();
		sharedata.putString(key, data);
		sharedata.apply();
	}

	public static int getInt(Context ctx, String key,int defval) {
		int o = defval;
		try {
			o = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE).getInt(key, defval);
		} catch (Exception e) {
			// Reached when getInt fails, for example because the key holds text: stored "42"
			// yields 42, while "abc" yields defval.
			try {
				o = Integer.parseInt(ctx
						.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE)
						.getString(key, defval + ""));
			} catch (Exception e2) {
				o = defval;
			}
		}
		return o;
	}

	public static String getString(Context ctx, String key,String defval) {
		String o = "";
		try {
			o = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE).getString(key, defval);
		} catch (Exception e) {
			// Any failure, such as the key holding a non-string, gives "" rather than defval.
			o = "";
		}
		return o;
	}

	public static boolean getBoolean(Context ctx, String key,Boolean defval) {
		boolean o = false;
		try {
			o = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE)
					.getBoolean(key, defval);
		} catch (Exception e) {
			SharedPreferences sp = ctx.getSharedPreferences(ctx.getResources().getString(R.string.App_PrefFileName),Context.MODE_PRIVATE);

			// Text values match case-insensitively, so "TRUE" gives true; other text gives defval.
			if(sp.getString(key,"").toLowerCase().equals("true")){
				o = true;
			}else if(sp.getString(key,"").toLowerCase().equals("false")){
				o = false;
			}else{
				o = defval;
			}
		}
		return o;
	}
}
