/*
 * An Android activity that shows a dial pad, a recent-call list, a random top banner and scrolling
 * text, a balance readout and a switch for SIP direct calling. onCreate binds the views, builds
 * the async call-log query handler, posts delayedInit 200 ms later and loads a beep into a
 * SoundPool. Each onResume reloads the call log, rebuilds the scrolling text and re-checks SIP
 * status. Typed digits live in numberDisplay, and every edit passes through
 * updateDialTopVisibility, which swaps the top areas and broadcasts the input state. SIP login and
 * logout rewrite the accounts table and then broadcast restart requests, with sipStatus,
 * userOffline and registerAttempts carrying state between calls.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_CallLog;
import h9s2017.g4zft.adapter.h9_adp_Tab_Dial_ContactList;
import app.callhelper.ActionRouter;
import app.callhelper.CallDispatcher;
import app.callhelper.CommonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import app.widget.h9_AutoScrollText;
import h9s2017.g4zft.ocx.DialogBuilder;
import h9s2017.g4zft.sip0000api.SipProfile;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;
import h9s2017.g4zft.sip0000utils.SipAccountInfo;
import h9s2017.g4zft.sip0000utils.SipAccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak", "NewApi" })
public class h9_win_Tab_Dial3 extends Activity {

	// 定义组件
	Context context;
	// Banner image whose tag holds the "fdo" action string that Do_DialTopAD runs; it is hidden
	// while digits are typed.
	ImageView topAdImage;
	// Scrolling text row above the dial pad, rebuilt by setupTopScroll on every resume.
	h9_AutoScrollText topScrollText;

	// Looked up again in several methods, but the login branch of Do_Sip_ZhuangTai uses it as
	// already set, so updateSipStatus or an earlier toggle must have assigned it first.
	ImageButton sipButton;
	// Built in onCreate; loadCallLogs starts its query with token 0 and a null cookie, and the
	// rows come back later through this handler, not to the caller.
	private AsyncQueryHandler callLogQueryHandler;
	// Replaced by a new adapter on every bindCallLogs call.
	h9_adp_Tab_Dial_CallLog callLogAdapter;
	ListView callLogList; // 呼叫记录列表
	List recentList, seenNumbers;
	private RelativeLayout dialPadLayout;// 拨号键盘布局
	Button numberDisplay;// 拨号键盘输出框
	private Button deleteButton; // 删除拨号
	private SoundPool soundPool;// 声音管理器
	h9_application app;
	ListView contactList;
	h9_adp_Tab_Dial_ContactList contactAdapter;

	int dialCount = 0;
	// *符号
	String maskText = "***";
	// *符号
	String defaultText = "***";

	// 这里为了能够根据ID播放声音，这里引入了一个map来保存声音的ID
	private Map soundIds = new HashMap();
	// Filled in onCreate from the system audio service.
	private AudioManager audioManager = null; // 声音管理器
	// 初始化完成标记
	boolean ready = false;

	// Runs delayedInit once, 200 ms after onCreate, on the main thread.
	final Handler handler = new Handler();

	// 延迟执行的初始化任务
	private final Runnable delayedInit = new Dial3RefreshTask(this);

	// Registered in onStart and unregistered in onStop, so it only receives while the activity is
	// visible.
	private BroadcastReceiver actionReceiver = new DialFootReceiver(this);

	void onPositionChanged(int position) {

	}

	// 给通话记录列表赋值

	void bindCallLogs(List callLogs) {
		// Each call builds a fresh adapter over the given entries and attaches the click,
		// long-click and scroll listeners again, so the list always shows exactly the last list
		// passed in.
		callLogAdapter = new h9_adp_Tab_Dial_CallLog(this, callLogs);

		callLogList.setAdapter(callLogAdapter);

		callLogList
				.setOnItemClickListener(new HistoryItemClickListener(this));

		callLogList
				.setOnItemLongClickListener(new HistoryItemLongClickListener(
						this));

		callLogList
				.setOnScrollListener(new DialScrollListener(this));

	}

	// 加载通话记录
	private void loadCallLogs() {

		// 先删除号码无效的通话记录
		getContentResolver().delete(CallLog.Calls.CONTENT_URI,
				" NUMBER='-1' or  NUMBER='-2' or  NUMBER='' ", null);

		// Projection for the async query below, which keeps only numbers starting with a digit or
		// '+', newest first, at most 200 rows; the delete above runs first, so numbers of -1, -2
		// or empty never reach the list.
		String[] callHistoryprojection = new String[] { CallLog.Calls.DATE,
				CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, CallLog.Calls._ID };

		// 只查询以数字开头的号码，按日期倒序
		callLogQueryHandler
				.startQuery(
						0,
						null,
						CallLog.Calls.CONTENT_URI,
						callHistoryprojection,
						" NUMBER like'1%' or NUMBER like'2%' or NUMBER like'3%'  or NUMBER like'4%'  or NUMBER like'5%'  or NUMBER like'6%'  or NUMBER like'7%'  or NUMBER like'8%'  or NUMBER like'9%'  or NUMBER like'0%'  or NUMBER like'+%'  ",
						null,
						" date DESC  limit 200 offset 0  ");

		// 更新余额
		updateBalance();
		// 启用自动刷新余额使用
		Boolean Yue_isAutoUp2 = false;
		// The app-wide flag only sets the default: "true" (also the default when absent) gives
		// true, and any other text gives false. The user's USET_ARYUE value wins when it is
		// stored, so with APPSP_ARYUE "false" and no user value, no refresh starts.
		String aryue = PrefsStore.getString(context,
				"APPSP_ARYUE", "true");
		if (aryue.equals("true")) {
			Yue_isAutoUp2 = true;
		} else {
			Yue_isAutoUp2 = false;
		}
		// 设置允许自动刷新余额以后，刷新余额
		if (PrefsStore.getBoolean(context, "USET_ARYUE",
				Yue_isAutoUp2)) {
			// Starts the spinning icon and a background balance request.
			refreshBalance();
		}

	}

	// 打电话
	public void Do_CallOut_phone_view(View body) {
		// Numbers shorter than 5 characters are ignored: "1234" does nothing, while "12345" goes
		// to CallDispatcher with an empty first argument, 0 and false.
		if (numberDisplay.getText().toString().length() >= 5) {
			CallDispatcher.routeCall(context, "",
					numberDisplay.getText().toString(), 0, false);
		}
	}

	// 点击拨号
	public void Do_DialNum(View v1) {

		// Each key's tag holds the character to append, so "12" plus a key tagged "3" gives "123".
		// A key with no tag throws before setText, and the catch leaves the number unchanged.
		try {
			// 显示拨号的值
			String olddial;
			olddial = numberDisplay.getText().toString();
			numberDisplay.setText(olddial + v1.getTag().toString());

			updateDialTopVisibility();

		} catch (Exception e) {

		}

	}

	// 拨号键删除
	public void Do_DialNumDel(View v1) {

		// 退格删除
		String delolddial;
		delolddial = numberDisplay.getText().toString();
		// An empty number is left alone; otherwise one character is dropped, so "123" becomes
		// "12".
		if (delolddial.length() > 0) {
			numberDisplay.setText(delolddial.substring(0,
					delolddial.length() - 1));
		}

		updateDialTopVisibility();
	}

	// 打开顶部广告
	public void Do_DialTopAD(View view) {
		// The tag holds an action string that ActionRouter interprets.
		ActionRouter.runAction(context, view.getTag().toString());
	}

	// 隐藏键盘
	public void Do_Dial_HideKEY(View v) {

		// This local shadows the app field, but both hold the same application object.
		h9_application app = (h9_application) getApplication();
		app.setKeypadShown(false);

	}

	// Do_Dial_TopRight_Yue_Refresh
	public void Do_Dial_TopRight_Yue_Refresh(View v) {
		// 更新余額
		refreshBalance();
	}

	// 执行跑马灯上的tag事件
	public void Do_PaoMaDeng(View v) {
		ActionRouter.runAction(context, v.getTag().toString());
	}

	/*
	 * 
	 * 切换sip直拨状态
	 */
	public void Do_Sip_ZhuangTai(View v) {
		// When the user's USET_SipSet is "false", the switch only shows the callback icon and
		// label and changes no preference. Otherwise the system switch is checked first, then the
		// login state decides between logging in and asking to go offline.
		if (PrefsStore.getString(context, "USET_SipSet", "true").equals(
				"false")) {

			sipButton = (ImageButton) findViewById(R.id.item_number_sip_button);
			sipButton.setImageResource(R.drawable.bt_phone);
			((TextView) findViewById(R.id.sip_zhuangtai_textview)).setText("回拨启用");
		} else {

			// 如果系统关闭直拨，提示信息
			if (PrefsStore.getString(context, "APPSP_Setting_SiPisOn", "true").equals(
					"false")) {
				MessageHelper
						.showInfoDialog(
								context,
								"系统提示",
								"你好，由于系统维护，直拨服务暂停服务，请稍后再试…",
								"确定");
			} else
			if (!sipStatus.equals(context.getString(R.string.STATUS_ONLINE))) {
				// 如果用户不在线，重新登录
				loginSip();
				// The icon changes right after requesting login, before the service reports any
				// result, and clearing userOffline lets updateSipStatus log in again later.
				sipButton.setImageResource(R.drawable.bt_phone_ok);
				userOffline = false;
			} else {
				// 提示确认下线，并执行
				DialogBuilder.build(context, "确认离线？", "点击确定直拨服务暂时离线",
						"离线", new Dial3OfflineListener(this), new String[] { "取消" }, null,
						false).show();
			}

		}
	}

	// A long press on the delete key clears the whole number and then refreshes the top areas like
	// any other edit.
	class ClearLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v1) {
			// 点击删除全部
			String delolddial;
			delolddial = numberDisplay.getText().toString();
			if (delolddial.length() > 0) {
				numberDisplay.setText("");
			}
			updateDialTopVisibility();
			return true;
		}

	}

	// The style string is split on "⊙" and needs at least 5 parts: [0] the show flag, [1] integer
	// text size, [2] background colour, [3] text colour and [4] digits made into a float, so "5"
	// gives 0.5F. With fewer parts the text stays hidden and the row is left as it was.
	public void setupTopScroll() {
		String[] PARTS = PrefsStore.getString(this,
				"APPSP_SRC_DialTop_Style", "").split("⊙");

		topScrollText = (h9_AutoScrollText) findViewById(R.id.textroll3);

		topScrollText.setVisibility(View.GONE);

		topScrollText.initScroll(this.getWindowManager(),
				Color.parseColor("#ffffff"), 0.8F);

		// The single "|" evaluates both sides, and the row is hidden when the style flag is
		// "false" or digits are already typed.
		if (PARTS.length >= 5) {

			// 判断是否显示跑马灯
			if (PARTS[0].equals("false")
					|
					(numberDisplay.getText().toString().length() > 0)) {
				// 隐藏跑马灯区域
				((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
						.setVisibility(View.GONE);

			} else {
				// Expected to be a JSON array of objects that each have "txts" (shown text) and
				// "fdo" (the action Do_PaoMaDeng runs).
				String APPSP_SRC_DialTop_List = PrefsStore.getString(this,
						"APPSP_SRC_DialTop_List", "");

				try {
					// 拨号盘跑马灯 *** START ****
					JSONArray entries;
					// The outer random index is always below entries.length(), since Math.random() is
					// below 1.0 and the cast truncates; with 4 entries, 0.99 * 4 = 3.96 becomes
					// index 3.
					entries = new JSONArray(APPSP_SRC_DialTop_List);
					// An empty array hides the whole row instead of showing blank text.
					if (entries.length() > 0) {

						int MaxAdRow = entries.length();
						// 随机选取一条
						double RandomAD = Math.random() * MaxAdRow;
						JSONObject job = null;

						job = (JSONObject) entries.get((int) RandomAD);

						topScrollText.setVisibility(View.VISIBLE);
						topScrollText.setText(job.getString("txts"));

						topScrollText.setTextSize(Integer
								.parseInt(PARTS[1]));
						topScrollText.setBackgroundColor(Color.parseColor(PARTS[2]));
						// The tag holds the action string that Do_PaoMaDeng passes to ActionRouter
						// when the text is tapped.
						topScrollText.setTag(job.getString("fdo"));

						// The text is set up again with the configured colour and float after the
						// text and size are set, then scrolling starts.
						topScrollText.initScroll(
								this.getWindowManager(),
								Color.parseColor(PARTS[3]),
								Float.parseFloat("0." + PARTS[4]));

						topScrollText.startScroll();
						((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
								.setVisibility(View.VISIBLE);
						((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
								.setBackgroundColor(Color.parseColor(PARTS[2]));
					} else {

						((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
								.setVisibility(View.GONE);

					}

				} catch (JSONException e) {
					((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
							.setVisibility(View.GONE);
					// 拨号盘跑马灯 *** END ****
				}
			}
		}
	}

	// The banner is re-randomized only when the pad goes from hidden to visible, not on repeated
	// calls.
	public void showDialPad() {
		if (dialPadLayout.getVisibility() != View.VISIBLE) {
			dialPadLayout.setVisibility(View.VISIBLE);
			// 桌面Top ****
			updateTopAd();
		}
	}

	// Also hides the buy label, which only makes sense while the pad is shown.
	public void hideDialPad() {
		if (dialPadLayout.getVisibility() != View.GONE) {
			((TextView) findViewById(R.id.mysocrelly_buy)).setVisibility(View.GONE);
			dialPadLayout.setVisibility(View.GONE);
		}
	}

	// With digits typed, the buy label shows, the scroll row and banner hide and "0" is broadcast.
	// With an empty number the reverse happens and "1" is broadcast, so listeners on that action
	// always learn the current state.
	public void updateDialTopVisibility() {
		if (numberDisplay.getText().length() > 0) {
			((TextView) findViewById(R.id.mysocrelly_buy)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
					.setVisibility(View.GONE);
			topAdImage.setVisibility(View.GONE);
			// 广播当前输入状态
			Intent intent = new Intent();
			intent.setAction("h9s2017.g4zft.callsip_TabDo_Input");
			intent.putExtra("sentTXT", "0");
			sendBroadcast(intent);
		} else {
			((RelativeLayout) findViewById(R.id.jq_RelativeLayout_64))
					.setVisibility(View.VISIBLE);
			topAdImage.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.mysocrelly_buy)).setVisibility(View.GONE);
			// 广播当前输入状态
			Intent intent = new Intent();
			intent.setAction("h9s2017.g4zft.callsip_TabDo_Input");
			intent.putExtra("sentTXT", "1");
			sendBroadcast(intent);

		}
	}

	// 更新余额
	public void updateBalance() {
		// The amount comes from the cached UINF_Yue_Money_FM preference; when it is absent the
		// label reads "余额：" with nothing after it.
		String U_Yue_Money_FM = PrefsStore.getString(context,
				"UINF_Yue_Money_FM", "");

		String outputStr2 = "余额：" + U_Yue_Money_FM;

		((TextView) findViewById(R.id.btn_call_right_balance))
				.setText(outputStr2);

	}

	// 刷新余额
	public void refreshBalance() {

		// 动画效果
		if (((TextView) findViewById(R.id.btn_call_right_balance))
				.getText().equals("正在刷新…")) {
			// The "正在刷新…" label doubles as the in-progress flag: a tap during a refresh stops the
			// animation and restores the cached amount instead of starting a second thread.
			findViewById(R.id.dial_top_balancebt).clearAnimation();
			// 设置为原值
			updateBalance();
		} else {
			((TextView) findViewById(R.id.btn_call_right_balance))
					.setText("正在刷新…");

			Animation rotateAnimation = AnimationUtils.loadAnimation(
					this, R.anim.anim_hyper_xz);

			findViewById(R.id.dial_top_balancebt).startAnimation(rotateAnimation);

			// Dial3BalanceHandler is built here on the UI thread and passed with this activity to
			// Dial3BalanceTask, which runs on a new thread.
			final Dial3BalanceHandler balanceHandler = new Dial3BalanceHandler(this);
			new Thread(new Dial3BalanceTask(this, balanceHandler)).start();

		}
	}

	// 动态更新顶部广告
	public void updateTopAd() {
		// Off by default: the banner only loads when APPSP_Media_DialTop_Show is stored as true.
		if (PrefsStore.getBoolean(context,"APPSP_Media_DialTop_Show",false) == false) {
			topAdImage.setVisibility(View.GONE);
		} else {

			String APPSP_Style_DialTopAdList = PrefsStore.getString(this,
					"APPSP_Style_DialTopAdList", "");
			try {

				JSONArray ads;
				ads = new JSONArray(APPSP_Style_DialTopAdList);
				if (ads.length() > 0) {

					int MaxAdRow = ads.length();
					// 随机选取一条
					double RandomAD = Math.random() * MaxAdRow;
					JSONObject job = null;

					// One ad is picked at random in the same way as the scrolling text.
					job = (JSONObject) ads.get((int) RandomAD);

					// The tag keeps the "fdo" action for Do_DialTopAD, and "Furl" goes through
					// CommonUtils.resolveImageUrl before ImageLoader loads it.
					topAdImage.setTag(job.getString("fdo"));

					h9_application app = (h9_application) getApplication();
					ImageLoader.getInstance().displayImage(
							CommonUtils.resolveImageUrl(context, job.getString("Furl")),
							topAdImage, app.getImageOptions());

				} else {
					topAdImage.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				topAdImage.setVisibility(View.GONE);
			}
		}
	}

	// 动态更新拨号背景
	public void updateDialBorder() {
		String[] PARTSSTYLE = PrefsStore.getString(this,
				"APPSP_Style_DialBord", "").split("⊙");
		if (PARTSSTYLE.length >= 3) {

			if (PARTSSTYLE[2].startsWith("#")) {
				((ImageView) findViewById(R.id.jq_imageView_64))
						.setBackgroundColor(Color.parseColor(PARTSSTYLE[2]));
			} else if (PARTSSTYLE[2].startsWith("http://")) {
				h9_application app = (h9_application) getApplication();
				ImageLoader.getInstance().displayImage(
						CommonUtils.resolveImageUrl(context,
								PARTSSTYLE[2]),
						((ImageView) findViewById(R.id.jq_imageView_64)),
						app.getImageOptions());
			}
		}
	}

	// 动态更新sip状态
	public void updateSipStatus() {

		// 如果sip开关关闭 就设置不直拨
		if (PrefsStore.getString(context, "UINF_Yue_sipon", "1").equals(
				"0")) {
			sipButton = (ImageButton) findViewById(R.id.item_number_sip_button);
			sipButton.setVisibility(View.GONE);
			((TextView) findViewById(R.id.sip_zhuangtai_textview)).setVisibility(View.GONE);
		} else
		// 如果点击离线正常退出，就设置回拨状态。
		if (PrefsStore.getString(context, "USET_SipSet", "true").equals(
				"false")) {

			sipButton = (ImageButton) findViewById(R.id.item_number_sip_button);
			sipButton.setImageResource(R.drawable.bt_phone);
			((TextView) findViewById(R.id.sip_zhuangtai_textview)).setText("回拨启用");

		} else {

			// Counts calls that reach the SIP-enabled branch. The first one only marks restarting
			// and posts retryRunnable 100 ms later, and later ones query the account state
			// directly.
			registerAttempts++;
			// 第一次延时执行
			if (registerAttempts == 1) {
				sipButton = (ImageButton) findViewById(R.id.item_number_sip_button);
				restarting = true;
				delayHandler.postDelayed(retryRunnable, 100);
			} else {
				// Only the first profile's id is used; other accounts do not affect the status
				// shown.
				ArrayList<SipProfile> accountList = SipProfile
						.getAllProfiles(context, false,
								new String[] { "id", "acc_id",
										"active", "display_name", "wizard" });

				SipAccountInfo account;

				// With no SIP profile yet, no account (id -1) is asked for, and the status reads offline.
				account = SipAccountUtils.getAccountInfo(context,
						accountList.isEmpty() ? -1 : (int) ((SipProfile) accountList.get(0)).id);

				// 登录状态
				String statusText = account.statusText;
				// 如果用户在线，不做处理
				if (context.getString(R.string.STATUS_ONLINE).equals(
						statusText)) {

				} else if (!userOffline) {
					// Auto-login happens only when the account is not online and userOffline is
					// false.
					loginSip();
					sipButton.setImageResource(R.drawable.bt_phone_ok);
				}
			}
		}

	}

	// 登出sip
	public void logoutSip() {

		// Opens the SIP database through SipDatabaseHelper with version 34, the same value
		// loginSip uses.
		String DATABASE_NAME = context
				.getString(R.string.sipdb_file_name);

		SipDatabaseHelper mOpenHelper = new SipDatabaseHelper(
				context, DATABASE_NAME,
				34);

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		// Deactivates every account row, then asks the SIP service to restart and to unregister,
		// passing this activity's component.
		db.execSQL("update accounts set  active='0' ");

		db.close();
		// 发送信息到sip服务中，让sip服务重启
		Intent intent = new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART");
		sendBroadcast(intent);

		// 取消sip登陆。
		intent = new Intent("h9s2017.g4zft.sip0000service.ACTION_OUTGOING_UNREGISTER");
		intent.putExtra("outgoing_activity", new ComponentName(context,
				context.getClass()));
		sendBroadcast(intent);

		// A literal that never matches STATUS_ONLINE, so the next toggle treats the user as
		// offline and logs in.
		sipStatus = "离线"; //

	}

	// 登陆sip
	public void loginSip() {
		// Logging out first deactivates and unregisters every account before all rows are set
		// active again, so the service restarts from a known state. The "audio" preferences are
		// also cleared.
		logoutSip();
		sipStatus = "登录中..."; //
		SharedPreferences audio_prefs = getSharedPreferences("audio", Context.MODE_PRIVATE);
		audio_prefs.edit().clear().commit();

		String DATABASE_NAME = getString(R.string.sipdb_file_name);

		SipDatabaseHelper mOpenHelper = new SipDatabaseHelper(
				h9_win_Tab_Dial3.this,
				DATABASE_NAME, 34);

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		db.execSQL("update accounts set  active='1' ");

		db.close();

		// 发送信息到sip服务中，让sip服务重启
		Intent intent = new Intent("h9s2017.g4zft.sip0000service.ACTION_SIP_REQUEST_RESTART");

		sendBroadcast(intent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ready is set before delayedInit is posted, so the delayed task runs after all of
		// onCreate has finished.
		super.onCreate(savedInstanceState);

		// 加载视图对象
		setContentView(R.layout.activity_contant);
		// 获取环境上下文
		context = this;
		// 获取应用程序句柄
		app = (h9_application) getApplication();
		// 获取联系人列表
		contactList = (ListView) findViewById(R.id.contact_list);
		// 获取数字键盘
		dialPadLayout = (RelativeLayout) findViewById(R.id.dialpad);
		// 获取呼叫列表
		callLogList = (ListView) findViewById(R.id.calllog_list);
		// 通话记录查询
		callLogQueryHandler = new Dial3CallLogQueryHandler(
				this, this.getContentResolver());

		((TextView) findViewById(R.id.mysocrelly_buy)).setVisibility(View.GONE);

		// 获取顶部广告区域
		topAdImage = (ImageView) findViewById(R.id.top_file_image);

		// 初始化完成
		ready = true;
		handler.postDelayed(delayedInit, 200);

		// Audio setup: the SoundPool allows up to 11 streams on the system stream, the beep's load
		// id is kept in soundIds under key 0, and onDestroy releases the pool.
		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE); // 实例化

		// *********************************************************************
		// 初始化声音池
		// ********************************************************************
		soundPool = new SoundPool(11, AudioManager.STREAM_SYSTEM, 5);
		// 初始化声音池和声音ID
		soundIds.put(0, soundPool.load(this, R.raw.beep,
				0));

		// 获取拨号按钮控件
		numberDisplay = (Button) findViewById(R.id.digits);

		// 输入文本监听器
		numberDisplay.addTextChangedListener(new DialerTextWatcher(
				this));

		// 获取删除按钮
		deleteButton = (Button) findViewById(R.id.deleteButton);

		// Long press clears the whole number; a short press uses Do_DialNumDel from the layout.
		deleteButton.setOnLongClickListener(new ClearLongClickListener());

		// 设置顶部广告
		updateTopAd();
		// 更新拨号盘图片
		updateDialBorder();

		// 获取要使用的字体
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"numberfont.ttf");
		((TextView) findViewById(R.id.dialnum_1)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_2)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_3)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_4)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_5)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_6)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_7)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_8)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_9)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_0)).setTypeface(typeface);
		((TextView) findViewById(R.id.dialnum_jin)).setTypeface(typeface);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * 恢复时
	 */
	@Override
	protected void onResume() {
		// Runs in this order on every resume: call-log query, scrolling text, then SIP status, and
		// each resume counts toward registerAttempts.
		super.onResume();

		// 读取通话记录
		loadCallLogs();
		// 初始化顶部滚动字幕
		setupTopScroll();
	
		// 更新sip状态
		updateSipStatus();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// The two actions actionReceiver handles.
		IntentFilter filter = new IntentFilter();
		filter.addAction("h9s2017.g4zft.callout_tabfootbtn");
		filter.addAction("h9s2017.g4zft.tab_foot_addcontect");
		registerReceiver(actionReceiver, filter);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with registration in onStart.
		unregisterReceiver(actionReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sounds loaded in onCreate.
		soundPool.release();
	}

	// Only used for the first retryRunnable post from updateSipStatus.
	final Handler delayHandler = new Handler();

	// Set to true on the first SIP status check.
	boolean restarting = false;
	// Set to literal strings by logoutSip and loginSip, then compared with the STATUS_ONLINE
	// resource in Do_Sip_ZhuangTai; the empty start value also leads to a login there.
	String sipStatus = "";

	// While true, updateSipStatus skips automatic re-login; the toggle's login branch clears it.
	boolean userOffline = false;

	// Starts at 0 and only grows, so the delayed first post happens once per activity instance.
	private int registerAttempts = 0;

	// Posted by updateSipStatus on its first SIP-enabled call.
	final Runnable retryRunnable = new StatusRefresher(this);
	int tick = 0;
}
