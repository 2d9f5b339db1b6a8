package h9s2017.g4zft.sip0000utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SIP 服务的设置（has_already_setup、has_been_quit、prevent_screen_rotation 等）
 */
public class SipPreferences {
	private final SharedPreferences prefs;

	public SipPreferences(Context ctx) {
		prefs = ctx.getSharedPreferences("sip_prefs", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public boolean getBooleanPref(String key) {
		return getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is saved when this returns.
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * 恢复默认设置：清空全部设置
	 */
	public void resetAllDefaults() {
		// Also removes has_already_setup, so getBooleanPref returns false for every key
		// afterwards.
		prefs.edit().clear().commit();
	}
}
