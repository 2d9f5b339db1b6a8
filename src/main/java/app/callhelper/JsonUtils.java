package app.callhelper;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * JSON取值，出错时返回默认值
 */
public class JsonUtils {
    /**
     * A parse error, a missing key or a value that is not a number all return def.
     */
    public static int getIntOrDefault(String json, String key, int def) {
        try {
            return new JSONObject(json).getInt(key);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getStringOrDefault(String json, String key, String def) {
        try {
            return new JSONObject(json).getString(key);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 按小数位数四舍五入
     */
    public static Double getDoubleRounded(String json, String key, double def, int decimals) {
        try {
            // The value is rounded half-up from its decimal text, so "1.005" with 2 decimals gives
            // 1.01, not the 1.00 binary rounding could give.
            return new BigDecimal(new JSONObject(json).getString(key)).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return def;
        }
    }
}
