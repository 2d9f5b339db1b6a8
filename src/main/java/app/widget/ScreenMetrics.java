/*
 * Caches the display size in static fields. initScreenSize must run before anything reads
 * scrollThreshold, which is 0 until then.
 */
package app.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenMetrics {

	public static int screenWidth;

	public static int screenHeight;
	
	public static int scrollThreshold;
	
    public static void initScreenSize(final Activity activity)
    {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Divides before multiplying: width 1080 gives 216 * 3 = 648, and 1079 gives 215 * 3 =
        // 645.
        scrollThreshold = (screenWidth / 5) * 3;
    }
}
