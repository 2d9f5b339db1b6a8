/*
 * Shows a contact's photo, detail and call-log pages for a display name passed under
 * "BUNDLE_DISPLAY_NAME" in the launching intent, and finishes at once when the extras or that key
 * are missing. loadContacts queries phone rows with exactly that display name, sets a round photo,
 * joins the normalized numbers with commas and builds fragments, tabTitles and pagerAdapter, which
 * onCreate then hands to the indicator and pager. With no matching row, only the detail page and
 * one tab are used, and the name itself becomes the number list. Do_Share and do_ad are click
 * handlers that use the joined numbers and the ad image's tag.
 */
package h9s2017.g4zft.ninfo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.ActionRouter;
import app.callhelper.CommonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.StrokeTextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示号码信息
 *
 */
public class h9_win_NumberInfo extends FragmentActivity {
	/**
	 * Column order matters: loadContacts reads the photo id at index 2 and the contact id at index
	 * 3.
	 */
	private static final String[] PHONE_PROJECTION = new String[] {
			Contacts.DISPLAY_NAME, Phone.NUMBER, Contacts.Photo.PHOTO_ID,
			Contacts.Photo.CONTACT_ID };
	Context context;

	List fragments = new ArrayList();
	private ViewPager viewPager;

	private ViewPagerIndicator indicator;
	private FragmentPagerAdapter pagerAdapter;
	private List tabTitles = Arrays.asList("详情", "通话记录");

	String phoneNumbers = "";
	String displayName = "******";

	private void loadContacts() {
		// Sentinel for no matching row; after the loop it decides whether the call-log page is
		// added.
		Long contactId = -99999999L;
		ContentResolver resolver = this.getContentResolver();
		// Just query phone numbers with project.
		 Cursor cursor = resolver.query(Phone.CONTENT_URI,
		 PHONE_PROJECTION,
		 "display_name" + " = ?", new String[] { displayName }, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				contactId = cursor.getLong(3);

				Long photoid = cursor.getLong(2);
				if (photoid > 0) {
					InputStream input = Contacts.openContactPhotoInputStream(
							resolver,
							ContentUris.withAppendedId(
									Contacts.CONTENT_URI, contactId));

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					options.inPreferredConfig = Bitmap.Config.RGB_565;

					options.inSampleSize = CommonUtils.calculateSampleSize(
							options, -1, 1024);
					// Bounds-only mode is turned off before decoding so that decodeStream returns
					// a bitmap, not just sizes.
					options.inJustDecodeBounds = false;

					try {

						Bitmap bitmap = BitmapFactory.decodeStream(input, null,
								options);
						Bitmap bitmapRound = CommonUtils.toCircleBitmap(this,
								bitmap);

						 ImageView head = (ImageView)
						 findViewById(R.id.h9c_qbb_user_head);
						 // Each row with a photo replaces the head image, so the last such row's
						 // photo is the one shown.
						 head.setImageBitmap(bitmapRound);
					} catch (OutOfMemoryError e) {

					} catch (Exception e) {
					}
					if (input != null) {
						try {
							input.close();
						} catch (Exception e) {
						}
					}
				}

				String number = cursor.getString(cursor.getColumnIndex("data1"));
				String numberItem = CommonUtils.normalizePhoneNumber(
						context, number);

				// Each row adds a leading comma: rows 123 and 456 give ",123,456".
				phoneNumbers = phoneNumbers + "," + numberItem;
			}

			cursor.close();
			// Prefixing "---" and then removing "---," drops only the leading comma, so ",123,456"
			// becomes "123,456". With no rows the value stays "---", but the contactId check below
			// then overwrites it.
			phoneNumbers = "---" + phoneNumbers;
			phoneNumbers = phoneNumbers.replace("---,", "");// 删除空缺
		}

		final DetailFragment detailFragment = new DetailFragment().withDisplayName(displayName);
		fragments.add(detailFragment);

		if (contactId != -99999999L) {
			tabTitles = Arrays.asList("详情", "通话记录");
			final CallLogFragment callLogFragment = new CallLogFragment()
					.withContactName(displayName);
			fragments.add(callLogFragment);
		} else {
			tabTitles = Arrays.asList("陌生联系人");
			
			phoneNumbers = displayName;
		}
		pagerAdapter = new FragmentAdapter(this, getSupportFragmentManager());

	}



	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.h9c_qbb_viewpager);
		indicator = (ViewPagerIndicator) findViewById(R.id.h9c_qbb_indicator);

	}


	public void Do_Share(View v) {
		// Sharing only goes ahead for exactly one number: "123" opens smsto:123, while "123,456"
		// does nothing.
		String phones[] = phoneNumbers.split(",");
		if (phones.length == 1) {
			Uri smsToUri = Uri.parse("smsto:" + phones[0]);
			Intent intent = new Intent(Intent.ACTION_VIEW,
					smsToUri);
			intent.putExtra("sms_body", "");
			startActivity(intent);
		}
	}

	public void NavDo_GoBack(View v) {
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.h9c_layout_numberinfo_qbb);

		context = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getString("BUNDLE_DISPLAY_NAME") != null) {

				displayName = extras.getString("BUNDLE_DISPLAY_NAME");
				((StrokeTextView) findViewById(R.id.h9_tv_tip_caption_1))
						.setText(displayName);

				h9_application app = (h9_application) this.getApplication();

				TextView shareIcon = (TextView) findViewById(R.id.h9c_fas_share);
				shareIcon.setTypeface(app.getFontAwesome());

				// Views are bound before loadContacts, which looks up the head image, and the tab
				// titles are set before the pager is attached.
				this.bindViews();
				this.loadContacts();
				indicator.setTabTitles(tabTitles);
				viewPager.setAdapter(pagerAdapter);
				indicator.setViewPager(viewPager, 0);
				this.initAd();
			} else
				this.finish();
		} else
			this.finish();// 无任何数据，直接退出。
	}

	public void initAd() {
		ImageView imgView = (ImageView) findViewById(R.id.h9c_layout_numberinfo_qbb_adimg);


		if (PrefsStore.getBoolean(context,
				"APPSP_Media_NumberInfoBG_Show", false)) {// 是否加载媒体广告
			final String mediaList = PrefsStore.getString(this,
					"APPSP_Media_NumberInfoBGAdList", "");
			JSONObject adData = null;
			JSONArray list = null;
			try {
				// Invalid JSON is caught below and just leaves the ad image unset.
				list = new JSONArray(mediaList);
				if (list.length() > 0) {
					// Picks an index from 0 to length-1; with three entries it is 0, 1 or 2.
					int rnd = (int) (Math.random() * list.length());
					// Each entry needs string keys "fdo", kept as the view tag for do_ad, and
					// "Furl", the image location resolved through CommonUtils; a missing key is
					// caught like bad JSON.
					adData = (JSONObject) list.get(rnd);

					// 正式显示广告
					imgView.setTag(adData.getString("fdo"));
					final h9_application application = ((h9_application) this
							.getApplication());
					ImageLoader.getInstance().displayImage(
							CommonUtils.resolveImageUrl(context,
									adData.getString("Furl")), imgView,
							application.getImageOptions());
				}

			} catch (JSONException e) {
			}
		}

	}

	public void do_ad(View v) {
		// Runs the action string that initAd stored as the image's tag.
		ActionRouter.runAction(context, v.getTag().toString());
	}

}
