/*
 * Binds a list of SongInfo entries to contact rows with letter section headers, a per-row call
 * button and avatars. The constructor scans the entries once to map each initial letter to its
 * first row and hands that map to the quick alphabetic bar. getView chooses a layout per row:
 * photo ids 999980 to 999999 take their layout and colours from JSON in getSourceUrl(), and others
 * use the plain row. It then fills the name and number lines, online state and click listener,
 * loads the avatar, and shows a letter header only where the initial changes from the row above.
 */
package h9s2017.g4zft.adapter;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.h9_application;
import app.widget.SongInfo;
import app.widget.h9_pb_QuickAlphabeticBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class h9_adp_Tab_ContactList extends BaseAdapter {
	
	/**
	 * Cast from the application context, so the app's Application must be an h9_application. It
	 * supplies image-loader options and the icon font.
	 */
	h9_application application;
	private LayoutInflater inflater;
	/**
	 * Package-visible so CallClickListener can send its broadcast through this context.
	 */
	Context ctx;
	private List list;
	private String[] sections;
	/**
	 * Maps an upper-case letter, or "@", to the index of the first row with that initial; it is
	 * filled only in the constructor.
	 */
	private HashMap alphaIndexer;

	/**
	 * Reads the list in order, so it should already be sorted by initial. For example, initials
	 * "an", "al", "bo" give alphaIndexer {A:0, B:2}. An empty list yields an empty map and no
	 * sections.
	 */
	public h9_adp_Tab_ContactList(Context context, List list,
			h9_pb_QuickAlphabeticBar mAlphaBar) {
		this.ctx = context;
		application = (h9_application) context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		alphaIndexer = new HashMap();
		sections = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// 当前汉语拼音首字母
			String currentStr = getAlpha(((SongInfo) list.get(i)).getInitial());
			// Keeps the first position per letter, so the alphabet bar jumps to the first item of
			// each section; this relies on the list already being sorted by getInitial().
			if (!alphaIndexer.containsKey(currentStr)) {
				alphaIndexer.put(currentStr, i);
			}
		}
		Set sectionLetters = alphaIndexer.keySet();
		ArrayList sectionList = new ArrayList(sectionLetters);
		Collections.sort(sectionList);
		// Replaces the list-sized array made above with the sorted distinct letters, e.g.
		// ["@","A","B"], since "@" sorts before "A".
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
		// The bar gets the same map object, letter to first row, as built here.
		mAlphaBar.setLetterPositions(alphaIndexer);
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	public int getCount() {
		return list.size();
	}

	/**
	 * Each call inflates a new view and builds a new holder; convertView is not reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SongInfo contact = (SongInfo) list.get(position);
		View view = null;
		ContactRowHolder holder = null;
		String title = contact.getName();
		String subTitle = contact.getArtist();
		// getPhotoId()在999980至999999之间的为TOP项，布局和样式取自getSourceUrl()中的JSON
		if (999999 >= contact.getPhotoId() && contact.getPhotoId() >= 999980) {
			String titleColor = "", iconUrl = "";
			String jsonString = contact.getSourceUrl();
			try {
				// Parse errors, a non-numeric layid and a bad colour string all end in the catch
				// below, because NumberFormatException is an IllegalArgumentException.
				JSONObject json = new JSONObject(
						jsonString);
				view = getTOPView(
						Integer.parseInt(json.getString("layid")), parent);
				if (jsonString.length() > 1) {
					titleColor = json.getString("Title_Color");
					iconUrl = json.getString("Ico");
				}
				/*************** 获取已填充视图 ***************/
				holder = new ContactRowHolder();
				holder.icon = (ImageView) view
						.findViewById(R.id.contact_photo);
				holder.icon
						.setImageResource(R.drawable.ic_contact_picture_holo_light);
				holder.title = (TextView) view
						.findViewById(R.id.contact_alpha);
				holder.subtitle = (TextView) view
						.findViewById(R.id.name);
				holder.badge = (TextView) view
						.findViewById(R.id.number);
				/*************** 字符串转色值并赋值 ***************/
				if (titleColor.startsWith("#")) {
					// A malformed value such as "#zz" makes Color.parseColor throw
					// IllegalArgumentException, sending the row to the plain-layout catch.
					holder.subtitle.setTextColor(Color.parseColor(titleColor));
				}
				// Only layout 1 also tints the number line with the title colour.
				if (json.getString("layid").equals("1") && titleColor.startsWith("#")) {
					holder.badge.setTextColor(Color.parseColor(titleColor));
				}
				if (iconUrl.toLowerCase().startsWith("http://")
						&& iconUrl.length() > 7) {
				} else {
					iconUrl = "R.drawable.imageView_contacthead";
				}
				/*************** 匹配已有图片资源 ***************/
				ImageLoader.getInstance().displayImage(
						CommonUtils.resolveImageUrl(ctx, iconUrl),
						holder.icon, application.getImageOptions());
				view.setTag(holder);
			} catch (JSONException | IllegalArgumentException e) {// 格式不对或色值无效时按普通行显示
				// Fallback when the JSON or colour is unusable: the plain row with the default
				// contact picture.
				view = inflater.inflate(R.layout.h9_modle_h_contact_row, parent,
						false);
				/*************** 获取已填充视图 ***************/
				holder = new ContactRowHolder();
				holder.icon = (ImageView) view
						.findViewById(R.id.contact_photo);
				holder.icon
						.setImageResource(R.drawable.ic_contact_picture_holo_light);
				holder.title = (TextView) view
						.findViewById(R.id.contact_alpha);
				holder.subtitle = (TextView) view
						.findViewById(R.id.name);
				holder.badge = (TextView) view
						.findViewById(R.id.number);
			}
		} else {
			// Ordinary contacts get the plain row; the icon keeps the layout's default until the
			// avatar step below.
			view = inflater.inflate(R.layout.h9_modle_h_contact_row, null);
			holder = new ContactRowHolder();
			holder.icon = (ImageView) view
					.findViewById(R.id.contact_photo);
			holder.title = (TextView) view
					.findViewById(R.id.contact_alpha);
			holder.subtitle = (TextView) view
					.findViewById(R.id.name);
			holder.badge = (TextView) view
					.findViewById(R.id.number);
			view.setTag(holder);

		}
		/*************** 绑定基本信息 ***************/
		holder.subtitle.setText(title);
		holder.badge.setText(subTitle);
		// Looked up after the branch so every layout path, including the fallback, sets the extra
		// view.
		holder.extra = (TextView) view.findViewById(R.id.contact_online);
		// isOnline() marks an online contact: it gets the call icon and highlight colours, others plain
		// black text.
		if (contact.isOnline()) {
			holder.extra.setVisibility(View.VISIBLE);
			holder.extra.setText("在线 "
					+ IconResolver.resolveIcon(ctx, "icons_dianhua3"));
			holder.extra.setTypeface(application.getIconFont());
			holder.subtitle.setTextColor(ctx.getResources().getColor(
					R.color.h9color_blue));
			holder.badge.setTextColor(ctx.getResources().getColor(
					R.color.h9color_blue));
		} else {
			holder.extra.setVisibility(View.GONE);
			holder.subtitle.setTextColor(Color.BLACK);
			holder.badge.setTextColor(ctx.getResources().getColor(
					R.color.h9color_gray));
		}

		// Clicking the extra view broadcasts a call request carrying getArtist(), the same text
		// shown in the number line.
		addViewListener(holder.extra, subTitle, position);
		/*************** 若非top参数号，按通讯录进行设置头像 ***************/
		if (0 == contact.getPhotoId()) {
			// 匹配默认头像
			holder.icon.setImageResource(R.drawable.ic_contact_picture_holo_light);
		} else if (999999 < contact.getPhotoId() || contact.getPhotoId() < 999980) {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contact.getContactId());
			InputStream input = ContactsContract.Contacts
					.openContactPhotoInputStream(ctx.getContentResolver(), uri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// RGB_565 uses two bytes per pixel instead of four; the sample size comes from
			// CommonUtils.calculateSampleSize with these options, -1 and 1024.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = CommonUtils.calculateSampleSize(options, -1,
					1024 * 1);
			options.inJustDecodeBounds = false;
			try {
				// Any failure here, including OutOfMemoryError, is swallowed and leaves the icon
				// as it was.
				Bitmap mBitmap = BitmapFactory
						.decodeStream(input, null, options);
				Bitmap netImg = CommonUtils.toCircleBitmap(ctx, mBitmap);
				holder.icon.setImageBitmap(netImg);
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
		}
		
		// A header shows where the letter differs from the row above. Row 0 compares with " ",
		// which getAlpha never returns, so it always gets a header. For example, "Anna", "Alex",
		// "Bob" show A, nothing, B.
		String currentStr = getAlpha(contact.getInitial());
		String previousStr = " ";
		if (position - 1 >= 0) {
			previousStr = getAlpha(((SongInfo) list.get(position - 1)).getInitial());
		}
		if (!previousStr.equals(currentStr)) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(currentStr);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		holder.subtitle.setText(title);

		return view;
	}

	/**
	 * Removes from the backing list only. alphaIndexer, sections and the alphabet bar keep their
	 * constructor-time positions, and no change notification is sent here.
	 */
	public void remove(int index) {
		this.list.remove(index);
	}

	/** 根据layid获取TOP项的视图 */
	public View getTOPView(int layid, ViewGroup parent) {

		// layid 1 and 2 select the two TOP layouts; 3 and every other value use the plain contact
		// row.
		if (layid == 1) {
			return inflater.inflate(R.layout.h9_modle_h_contact_row_top1, parent, false);
		} else if (layid == 2) {
			return inflater.inflate(R.layout.h9_modle_h_contact_row_top2, parent, false);
		} else if (layid == 3) {
			return inflater.inflate(R.layout.h9_modle_h_contact_row, parent, false);
		}
		return inflater.inflate(R.layout.h9_modle_h_contact_row, parent, false);
	}

	/**
	 * position is not used; the listener gets only this adapter and the number.
	 */
	private void addViewListener(View view, String phoneNumber, int position) {
		view.setOnClickListener(new CallClickListener(this, phoneNumber));
	}

	// 获取汉语拼音首字母
	private String getAlpha(String str) {
		// Returns the upper-cased first non-blank character if it is an ASCII letter, else "@".
		// For example, " zhang" gives "Z", while null, blank or "7x" give "@".
		if (str == null) {
			return "@";
		}
		if (str.trim().length() == 0) {
			return "@";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "@";
		}
	}
}
