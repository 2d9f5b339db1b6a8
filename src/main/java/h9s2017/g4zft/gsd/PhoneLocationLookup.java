package h9s2017.g4zft.gsd;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机号码归属地：按号段（前7位，找不到再取更短的前缀）查 assets/gsd_segments.txt，
 * 返回 {地区, 运营商}，查不到为空串
 */
public class PhoneLocationLookup {
	private static Map<String, String[]> segments;

	public static String[] query(Context ctx, String phoneNumber) {
		Map<String, String[]> table = load(ctx);
		// Longest prefix wins, from 7 digits down to 3. For "13900000000" the lookup tries
		// "1390000", "139000", and so on down to "139". Input shorter than 3 characters never
		// matches.
		for (int len = Math.min(7, phoneNumber.length()); len >= 3; len--) {
			String[] found = table.get(phoneNumber.substring(0, len));
			if (found != null)
				return found;
		}
		return new String[] { "", "" };
	}

	// 每行：号段,地区,运营商；# 开头为注释
	private static synchronized Map<String, String[]> load(Context ctx) {
		// Read once per process. If reading fails, whatever was read before the error is cached
		// and the file is not read again.
		if (segments == null) {
			Map<String, String[]> table = new HashMap<String, String[]>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						ctx.getAssets().open("gsd_segments.txt"), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					// Limit -1 keeps trailing empty fields, so "139,," still counts as three
					// fields.
					String[] f = line.split(",", -1);
					if (f.length == 3 && !line.startsWith("#"))
						table.put(f[0].trim(), new String[] { f[1].trim(), f[2].trim() });
				}
				in.close();
			} catch (IOException e) {
			}
			segments = table;
		}
		return segments;
	}
}
