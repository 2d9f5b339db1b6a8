package h9s2017.g4zft.sip0000publiccs;

import android.content.Context;

import app.callhelper.h9_application;

/**
 * 号码是否在服务器返回的在线号码表中（h9_application.getOnlineList）
 */
public class OnlineChecker {
	public static boolean isOnline(Context ctx, String number) {
		// Both sides drop +86, spaces and dashes, so "+86 139-0000-0000" equals "13900000000".
		String n = number.replace("+86", "").replace(" ", "").replace("-", "");
		for (String online : ((h9_application) ctx.getApplicationContext()).getOnlineList()) {
			if (online.replace("+86", "").replace(" ", "").replace("-", "").equals(n)) {
				return true;
			}
		}
		return false;
	}
}
