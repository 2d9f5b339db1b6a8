/*
 * Static helpers shared across the app: bitmap sampling and circular cropping, phone-number
 * cleanup and formatting, relative-time and duration text, a blocking HTTP GET, title-bar setup on
 * a window's decor view, and lookups backed by PrefsStore and the installed package version. The
 * class holds no state of its own; shared values come from PrefsStore keys, ServerConfig fields
 * and the PackageInfo from getPackageInfo, which replacePlaceholders and getDisplayValue both
 * call. Several methods catch failures and return a default (empty string, defVal, a placeholder
 * bitmap, false) instead of throwing.
 */
package app.callhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.IconResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtils {

	 /**
	  * Rounds the raw ratio from computeSampleSize to a decodable sample size: up to the next
	  * power of two when it is at most 8 (3 becomes 4 through 1, 2, 4), otherwise up to a multiple
	  * of 8 (10 gives (17/8)*8 = 16).
	  */
	 public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	        int pow2sample = computeSampleSize(options, minSideLength, maxNumOfPixels);
	        if (pow2sample <= 8) {
	            int sample = 1;
	            while (sample < pow2sample) {
	                sample <<= 1;
	            }
	            return sample;
	        } else {
	            return ((pow2sample + 7) / 8) * 8;
	        }
	    }

	    /**
	     * Reads outWidth and outHeight, so options should come from a bounds-only decode; -1 for
	     * either limit means that limit is ignored.
	     */
	    private static int computeSampleSize(BitmapFactory.Options options,
	            int minSideLength, int maxNumOfPixels) {
	        double w = options.outWidth;
	        double h = options.outHeight;
	        // Smallest ratio that keeps the pixel count within maxNumOfPixels; for 4000x3000 and
	        // 1,000,000 pixels, sqrt(12) is about 3.46, giving 4.
	        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	        // Largest ratio that still leaves the shorter side at least minSideLength; 128 stands
	        // in when no side limit is given.
	        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w
	                / minSideLength), Math.floor(h / minSideLength));

	        // When the pixel limit needs more shrinking than the side limit allows, the pixel
	        // limit wins.
	        if (upperBound < lowerBound) {
	            // return the larger one when there is no overlapping zone.
	            return lowerBound;
	        }
	        
	        // With neither limit given the image is not scaled; with only a pixel limit the lower
	        // bound is used, otherwise the side-based upper bound.
	        if ((minSideLength == -1) && (maxNumOfPixels == -1)) {
	            return 1;
	        } else if (minSideLength == -1) {
	            return lowerBound;
	        } else {
	            return upperBound;
	        }
	    }

	/**
	* 　　* 将位图转换为圆形图，宽高不同时先居中裁剪成正方形
	* 　　*
	* 　　* @param context     上下文
	* 　　* @param bitmap      待处理的位图
	* 　　* @return        处理后的位图
	* 　　
	*/
	public static Bitmap toCircleBitmap(Context context, Bitmap sourceBitmap) {
	    try {
	        // 获得位图的宽高
	        int bmWidth = sourceBitmap.getWidth();
	        int bmHeight = sourceBitmap.getHeight();
	        // 设置图片要缩放的目标尺寸
	        float newWidth = 0f;
	        float newHeight = 0f;
	        float left = 0f;
	        float right = 0f;
	        float top = 0f;
	        float bottom = 0f;
	        // 宽不大于高
	        if (bmWidth <= bmHeight) {
	            newWidth = bmWidth;
	            newHeight = bmWidth;
	            // The halving is integer division before widening to float, so an odd difference
	            // drops the half pixel.
	            top = (bmHeight - bmWidth) / 2;
	            bottom = top + bmWidth;
	            left = 0;
	            right = bmWidth;
	        } else if (bmWidth > bmHeight) {
	            newWidth = bmHeight;
	            newHeight = bmHeight;
	            top = 0;
	            bottom = newHeight;
	            left = (bmWidth - bmHeight) / 2;
	            right = (bmWidth - left);
	        }
	        // src与dst矩形
	        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
	        Rect dst = new Rect(0, 0, (int) newWidth, (int) newHeight);


	        int width = (int) newWidth;
	        int height = (int) newHeight;
	        float cx = width / 2;
	        float cy = height / 2;
	        // width and height are equal here, so the radius is always half the square's side.
	        float radius = width > height ? cx : cy;

	        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);

	        Paint paint = new Paint();

	        paint.setAntiAlias(true);

	        // Clears the new ARGB_8888 canvas to fully transparent so only the circle drawn next
	        // has alpha.
	        canvas.drawARGB(0, 0, 0, 0);

	        paint.setColor(0xff424242);

	        // The circle's colour never shows; it only supplies the opaque area that SRC_IN keeps.
	        canvas.drawCircle(cx, cy, radius, paint);

	        // SRC_IN keeps source-bitmap pixels only where the destination is already opaque, so
	        // the corners outside the circle stay transparent.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

	        canvas.drawBitmap(sourceBitmap, src, dst, paint);
	        return output;
	    } catch (Exception e) {
	        // Any failure, including a null source, yields the stock contact-picture drawable
	        // rather than an exception.
	        return BitmapFactory.decodeResource(context.getResources(),
	                R.drawable.ic_contact_picture_holo_light);
	    }
	}
	
	 /**
	  * 获得本机的电话号码
	  * @param context
	  * @return
	  */
	public static final String getPhoneNumber(Context context) {
		// Returns an empty string whenever the telephony service or line number is unavailable,
		// since every exception is swallowed.
		String num="";
		 try {  
		   TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		   // A leading "-" is prepended so country-code prefixes can be matched only at the start;
		   // "+8613800138000" becomes "-+8613800138000" and the "-+86" replacement leaves
		   // "13800138000".
		   String temp="-"+tm.getLine1Number().trim();
		   
		   
		    // The later removal of every "-", space, "null" and parentheses also strips any of
		    // these characters inside the number.
		    num=temp.replace("-0086", "").replace("-86", "").replace("-+0086", "").replace("-+86", "").replace("-", "").replace(" ", "").replace("null", "").replace("(","").replace(")","");
		  }
		catch(Exception err) { 
		
		}
		return num;
		}
	
	
	/**
	 * Maps a value to a bucket code by the first upper bound it falls below; 7.5 gives "10", 250
	 * gives "300", and anything from 10000 up keeps the initial fifteen-nines code. Context is not
	 * read.
	 */
	public static String toRangeCode(Context cn,Double sec)
	{
		String rang="999999999999999";
		if(sec<=0)
		{
			rang="0";
		}
		else if(sec<1)
		{
			rang="1";
		}
		else if(sec<2)
		{
			rang="2";
		}
		else if(sec<5)
		{
			rang="3";
		}
		else if(sec<10)
		{
			rang="10";
		}
		else if(sec<20)
		{
			rang="20";
		}
		else if(sec<30)
		{
			rang="30";
		}
		else if(sec<40)
		{
			rang="40";
		}
		else if(sec<50)
		{
			rang="50";
		}
		else if(sec<60)
		{
			rang="60";
		}
		else if(sec<70)
		{
			rang="70";
		}
		else if(sec<80)
		{
			rang="80";
		}
		else if(sec<90)
		{
			rang="90";
		}else if(sec<100)
		{
			rang="100";
		}else if(sec<200)
		{
			rang="200";
		}else if(sec<300)
		{
			rang="300";
		}else if(sec<365)
		{
			rang="365";
		}else if(sec<500)
		{
			rang="500";
		}else if(sec<1000)
		{
			rang="1000";
		}else if(sec<2000)
		{
			rang="2000";
		}else if(sec<3000)
		{
			rang="3000";
		}else if(sec<5000)
		{
			rang="5000";
		}else if(sec<10000)
		{
			rang="10000";
		}
		return rang;
	}

	
	/**
	  * 规范化电话号码
	  * @param context
	  * @return
	  */
	public static final String normalizePhoneNumber(Context context,String phoneNum) {

	   // The "-" marker anchors the country-code matches to the start of the input, as in
	   // getPhoneNumber.
	   String temp="-"+phoneNum.trim();
	   
	   
	    temp=temp.replace("-0086", "").replace("-+0086", "").replace("-+86", "");
	   
	    // A bare "86" prefix is stripped only when the marked string is longer than 11 characters:
	    // "8613800138000" becomes "13800138000", while a short "861234" keeps its digits.
	    if(temp.length()>11)temp=temp.replace("-86", "");
	    temp=temp.replace("-", "").replace(" ", "").replace("null", "").replace("(","").replace(")","");
	   
		return temp;
		}
	
	/**
	 * 计算多久前的时间
	 * 
	 * @param context
	 * 
	 * @param date要计算的时间
	 * @return
	 */
	public static final String formatRelativeTime(Context context,Date date) {
		// Both formatters use the default locale and time zone of the device.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("M月d日 HH:mm");
		Calendar nowTime = Calendar.getInstance();
		int newDate=nowTime.get(Calendar.DAY_OF_MONTH);
		long nowMillis = nowTime.getTimeInMillis();
		Calendar svTime = Calendar.getInstance();
		svTime.setTime(date);
		long dateMillis = svTime.getTimeInMillis();
		// Elapsed whole seconds; a date in the future or exactly now gives zero or less and skips
		// both relative branches.
		long time = (nowMillis - dateMillis) / 1000;
		String result = "";
		// Under a minute returns "just now", under an hour returns whole minutes, e.g. 150 seconds
		// gives "2分钟前".
		if (time > 0 && time < 60) {
			result = "刚刚";
			return result;
		}
		if (time >= 60 && time < 3600) {
			result = time / 60 + "分钟前";
			return result;

		}
		
		// Midnight of the current day; milliseconds are not reset, so they carry over from the
		// instant the calendar was created.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.YEAR, nowTime.get(Calendar.YEAR));
		today.set(Calendar.MONTH, nowTime.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, nowTime.get(Calendar.DAY_OF_MONTH));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		
		Calendar yesterday = Calendar.getInstance();
		yesterday.set(Calendar.YEAR, nowTime.get(Calendar.YEAR));
		yesterday.set(Calendar.MONTH, nowTime.get(Calendar.MONTH));
		// Calendar is lenient by default, so day 0 rolls back to the last day of the previous
		// month.
		yesterday.set(Calendar.DAY_OF_MONTH, nowTime.get(Calendar.DAY_OF_MONTH)-1);
		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.SECOND, 0);
		
		// nowTime is reused from here on to hold the target date for the comparisons below.
		nowTime.setTime(date);
		
		// Anything after today's midnight, including future dates, is shown as "today HH:mm".
		if (nowTime.after(today)) {
			result = "今天 " + dateFormat.format(date).toString();
			return result;
		}
		if(nowTime.before(today)&&nowTime.after(yesterday))
		{
			result = "昨天 " + dateFormat.format(date).toString();
			return result;
		}

		// Older dates fall back to month, day and time with no year.
		result = dateFormat2.format(date).toString();
		return result;
	}
	/**
	 * 格式化通话时间成显示的格式
	 * @param sec
	 * @return
	 */
	public static String formatDuration(Double sec) {
		String time = "0秒";
		
		if(sec==null)
			return time;
		// For 3725 seconds: h = 1, m = 62 - 60 = 2, s = 3725 - 3600 - 120 = 5, giving "1时2分5秒".
		Integer h = (int) (sec / 3600);
		Integer m = (int) (sec / 60 - h * 60);
		Integer s = (int) (sec - h * 60 * 60 - m * 60);
		String fmString = "";
		// The "," flag adds locale grouping separators, which only appear once a unit reaches
		// 1000.
		if (h > 0) {
			fmString = "%1$,d时%2$,d分%3$,d秒";
			time = String.format(fmString, h, m, s);
		} else if (m > 0) {
			fmString = "%1$,d分%2$,d秒";
			time = String.format(fmString, m, s);
		} else {
			fmString = "%1$,d秒";
			time = String.format(fmString, s);
		}
		return time;

	}
	
	/**
	 * Performs a blocking GET on the calling thread and returns the body, or defVal if anything
	 * fails.
	 */
	public static String fetchUrl(String url,String defVal) {
	
		String ret=defVal;
	
		
		try {

			
			StringBuffer sb = new StringBuffer();
			URL my_url = new URL(url);// 获得请求
			URLConnection conn = my_url.openConnection();// 获取URLConnection对象对应的连接
			
			
			 // Waits at most 30 seconds to connect and 25 seconds between reads.
			 conn.setConnectTimeout(30000);
			 conn .setReadTimeout(25000);			
			// 获取网络输入流
			BufferedReader in = new BufferedReader(
					new InputStreamReader(conn.getInputStream(), "utf-8"));
			String line = null;
			// 读取网络数据
			while ((line = in.readLine()) != null) {
				// readLine strips line terminators, so a multi-line body comes back joined onto
				// one line.
				sb.append(line);
			}
			in.close();
			ret=sb.toString();
			System.out.println("doURL-seccuess--"+ret);
		} catch (MalformedURLException e) {
		
			System.out.println("doURL-error--"+e.getClass().getName());

		} catch (IOException e) {
		
			System.out.println("doURL-error--"+e.getClass().getName());

		}
		catch(Exception ex)
		{
			System.out.println("doURL-error--"+ex.getClass().getName());

		}
		return ret;
	}
	/**
	 * 设置标题栏显示参数
	 * @param win 窗口实例
	 * @param title 标题文字
	 * @param mode 0:居中，1:居左，2:居右
	 * @param showBack 是否显示后退按键
	 * @param toRight 显示按键参数
	 * @param h9App
	 */
	public static void setupTitleBar(Window win,
			String title,
			int mode,
			Boolean showBack,
			String toRight,
			h9_application h9App) {
		View title_bar = win.getDecorView();
		((TextView) title_bar.findViewById(R.id.title_bar_title))
				.setText(title);

		if (mode == 1)
			((TextView) title_bar.findViewById(R.id.title_bar_title))
					.setGravity(Gravity.LEFT);
		else if (mode == 0)
			((TextView) title_bar.findViewById(R.id.title_bar_title))
					.setGravity(Gravity.CENTER_HORIZONTAL);
		else if (mode == 2)
			((TextView) title_bar.findViewById(R.id.title_bar_title))
					.setGravity(Gravity.RIGHT);
		if (showBack) {
			((TextView) title_bar.findViewById(R.id.TB_btn_Back))
					.setTypeface(h9App.getFontAwesome());
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_back_p))
					.setVisibility(RelativeLayout.VISIBLE);
		} else
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_back_p))
					.setVisibility(RelativeLayout.INVISIBLE);

		// toRight is "kind|label": "Go" or an "fa_"-prefixed icon name, then a label or "null";
		// these two kinds read btn_r[1], so they need both parts.
		String[] btn_r = toRight.split("[|]");
		((RelativeLayout) title_bar.findViewById(R.id.TB_btn_Go_p))
				.setVisibility(RelativeLayout.INVISIBLE);
		((RelativeLayout) title_bar.findViewById(R.id.TB_btn_btn_p))
				.setVisibility(RelativeLayout.INVISIBLE);

		// The "Go" kind shows the text button with the label and keeps the icon button hidden.
		if (btn_r[0].equals("Go")) {
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_Go_p))
					.setVisibility(RelativeLayout.INVISIBLE);

			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_btn_p))
					.setVisibility(RelativeLayout.VISIBLE);

			((TextView) title_bar.findViewById(R.id.TB_btn_btn))
					.setTypeface(h9App.getFontAwesome());

			((TextView) title_bar.findViewById(R.id.TB_btn_btn_text))
					.setText(btn_r[1]);
		} 
		else if (btn_r[0].startsWith("fa_")) {

			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_btn_p))
					.setVisibility(RelativeLayout.INVISIBLE);

			((TextView) title_bar.findViewById(R.id.TB_btn_Go))
					.setTypeface(h9App.getFontAwesome());
			((TextView) title_bar.findViewById(R.id.TB_btn_Go)).setText(IconResolver.resolveIcon(
		 win.getContext(),
		 btn_r[0]));
			
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_Go_p))
					.setVisibility(RelativeLayout.VISIBLE);
			
			
			// For "fa_search|null" the icon is drawn at size 24 with no label on a transparent
			// background; with a real label it shrinks to 14 and sits on the tag drawable.
			if(btn_r[1].toLowerCase().equals("null"))
			{

			((TextView) title_bar.findViewById(R.id.TB_btn_Go)).setTextSize(24);
			((TextView) title_bar.findViewById(R.id.TB_btn_Go_text))
					.setText("");
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_Go_p)).setBackgroundColor(Color.TRANSPARENT)	;	
			
			}else{
			((TextView) title_bar.findViewById(R.id.TB_btn_Go)).setTextSize(14);
			((TextView) title_bar.findViewById(R.id.TB_btn_Go_text))
					.setText(btn_r[1]);
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_Go_p)).setBackgroundResource(R.drawable.tag)	;
			}
		}else{
			((RelativeLayout) title_bar.findViewById(R.id.TB_btn_Go_p))
			.setVisibility(RelativeLayout.INVISIBLE);
		}
	}
	
	/**
	 * 判断文件是否存在
	 * @param path
	 * @return
	 */
	public static boolean fileExists(String path) {
		// Any exception while checking, such as a null path, reports the file as absent.
		boolean ret = false;

		try {
			File f = new File(path);
			if (f.exists())
				ret = true;

		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Reads the app's own package; returns null if the package manager cannot find it.
	 */
	public final static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException ex) {
			return null;
		}
	}


	/**
	 * 替换链接中占位符
	 * @param c
	 * @param url
	 * @return
	 */
	public final static String replacePlaceholders(Context c, String url) {
		// Each placeholder is replaced by a stored preference, the ServerConfig key or the
		// installed version code; absent preferences become empty strings.
		PackageInfo pi = CommonUtils.getPackageInfo(c);
		return url.replace("[-uid-]",
				PrefsStore.getString(c, "APPSP_UserID", ""))
				.replace("[-upwd-]",
						PrefsStore.getString(c, "APPSP_UsePWD", ""))
				.replace("[-agenttag-]",
						PrefsStore.getString(c, "UINF_Yue_agentid", ""))
				.replace("[-appkey-]", ServerConfig.apiKey)
				.replace("[-vcode-]", pi.versionCode + "");
	}

	/**
	 * 格式化电话号码，加“-”号，增加辨识效果
	 * @param num
	 * @return
	 */
	public static String formatPhone(String num) {
		// Only an 11-character input is grouped 3-4-4, e.g. "13800138000" becomes "138-0013-8000";
		// other lengths are returned as given.
		String result = num;
		if (result.length() == 11) {
			StringBuilder sb = new StringBuilder();
			sb.append(result.substring(0, 3));
			sb.append("-");
			sb.append(result.substring(3, 7));
			sb.append("-");
			sb.append(result.substring(7, 11));
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * Returns "flag|text" strings for the update and sign-in entries, where 1 marks an action to
	 * offer, the stored user ID for KG_Show_UserID, and the name itself for any other key.
	 */
	public final static String getDisplayValue(Context c, String valueName) {

		PackageInfo pi = CommonUtils.getPackageInfo(c);
		if (valueName.equals("KG_Show_Update")) {
			int installedVersion = pi.versionCode;
			int serverVersion = PrefsStore.getInt(c, "APPSP_versionCode", 0);
			// The stored server version code defaults to 0, so with no stored value the installed
			// version is reported as latest.
			if (serverVersion <= installedVersion) {
				return "0|" + pi.versionName + " (最新)";
			} else {
				return "1|发现新版,点击更新";
			}
		} else if (valueName.equals("KG_Show_QianDao")) {
			// The sign-in flag key embeds today's formatted date, so a new key is read once the
			// formatted date changes.
			boolean qd = PrefsStore.getBoolean(
					c,
					"UINF_"
							+ new SimpleDateFormat("yyyyMMDD").format(new Date(
									System.currentTimeMillis())) + "isQianDao",
					false);
			if (qd) {
				return "0|已签到";
			} else {
				return "1|欢迎签到";
			}

		} else if (valueName.equals("KG_Show_UserID")) {
			return PrefsStore.getString(c, "APPSP_UserID", "");
		}
		return valueName;

	}

	/** MD5单向加密 **/
	public static String md5(String strObj) {
		String result = "";
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");

		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		char[] ac = strObj.toCharArray();
		byte[] bs = new byte[ac.length];
		// Each char is narrowed to its low 8 bits, so only Latin-1 text hashes the same as its
		// byte encoding.
		for (int i = 0; i < ac.length; i++)
			bs[i] = (byte) ac[i];
		bs = digest.digest(bs);
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < bs.length; i++) {
			int b = bs[i] & 255;
			// Pads bytes below 16 with a zero so every byte contributes exactly two hex digits.
			if (b < 16)
				stringbuffer.append("0");
			stringbuffer.append(Integer.toHexString(b));
		}
		return stringbuffer.toString();
	}
	
	public static String resolveImageUrl(Context c, String url) {

		return url.replace("http://[ISV]/", PrefsStore.getString(c,
				"APPSP_ImgServer", ServerConfig.resourceUrl));
	}
	/**
	 * 得到路径中的文件名
	 * @param pathandname
	 * @return
	 */
	public static String getFileName(String pathandname) {

		    // Returns the part after the last slash, so "a/b/c.png" gives "c.png" and a trailing
		    // slash gives ""; input with no slash returns "".
		    int start = pathandname.lastIndexOf("/");
		    int end = pathandname.length();
		    if (start != -1 && end != -1) {
		        return pathandname.substring(start+1, end);
		    } else {
		        return "";
		    }
		}
}
