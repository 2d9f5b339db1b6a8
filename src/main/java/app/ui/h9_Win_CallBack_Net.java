package app.ui;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import app.widget.StorageUtil;

/**
 * 回拨等待界面：请求服务器回拨 calledNumber（DelayedNetRequestTask），成功后计时（CallTimerTask）、
 * 监听来电并自动接听（AutoAnswerCallListener），播放等待音乐；失败、超时或取消时停止监听并关闭（PhoneListenerStopTask）
 */
public class h9_Win_CallBack_Net extends Activity {
	/**
	 * Static, so it is shared by all instances and keeps the last number set.
	 */
	public static String calledNumber = "";// 被叫号码，由 CallDispatcher.dialNetCall 设置
	Context context;
	int counter = 0;// 已等待秒数
	int ringTimeout = 60;// 超时秒数
	int tickDelayMs = 1000;// 计时间隔
	Handler handler = new Handler();
	ImageView adImage;
	TelephonyManager telephonyManager;
	PhoneStateListener callListener;// 自动接听监听器，由 PhoneListenerStopTask 停止
	Telephony telephony = new Telephony();
	MediaPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_callback_net);
		context = this;
		((TextView) findViewById(R.id.callback_number)).setText(calledNumber);
		adImage = (ImageView) findViewById(R.id.callback_ad_img);
		adImage.setOnClickListener(new CallBackAdClickListener(this));
		if (PrefsStore.getBoolean(context, "APPSP_Media_CallBack_Show", false)) {// 广告
			try {
				JSONArray list = new JSONArray(PrefsStore.getString(context, "APPSP_Media_CallBackAdList", ""));
				// Math.random() is below 1, so the index runs from 0 to length-1. An empty or
				// malformed list throws, is ignored, and leaves no ad and no tag.
				JSONObject adData = list.getJSONObject((int) (Math.random() * list.length()));
				adImage.setTag(adData.getString("fdo"));
				ImageLoader.getInstance().displayImage(CommonUtils.resolveImageUrl(context, adData.getString("Furl")),
						adImage, ((h9_application) getApplication()).getImageOptions());
			} catch (Exception e) {
			}
		}
		// The result returns through NetResultHandler on the main thread.
		new Thread(new DelayedNetRequestTask(this, new NetResultHandler(this))).start();
	}

	/**
	 * 回拨请求的结果：成功则开始监听来电和计时，否则提示并关闭
	 */
	void onCallResult(String result) {
		// The server's exception text is shown for success and failure alike.
		String message = JsonUtils.getStringOrDefault(result, "exception", "");
		((TextView) findViewById(R.id.callback_status)).setText(message);
		// Only retCode 0 starts listening. The 500 default covers replies that cannot be parsed.
		if (JsonUtils.getIntOrDefault(result, "retCode", 500) == 0) {
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			callListener = new AutoAnswerCallListener(this);
			// Registered only after the server accepts the callback, so calls arriving earlier are
			// not auto-answered.
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
			// The first timer tick comes after tickDelayMs (1000 ms).
			handler.postDelayed(new CallTimerTask(this), tickDelayMs);
			playWaitMusic();
		} else {
			MessageHelper.showToast(context, false, message);
			handler.post(new PhoneListenerStopTask(this));
		}
	}

	/**
	 * 等待音乐开启（USET_PlayCM，默认 APPSP_PlayCM）且已下载时播放
	 */
	void playWaitMusic() {
		File music = new File(StorageUtil.getDownloadDir() + "/bgmusic.mp3");
		// Plays only when the setting is on and bgmusic.mp3 is already downloaded. Any playback
		// error leaves it silent.
		if (PrefsStore.getBoolean(context, "USET_PlayCM", PrefsStore.getString(context, "APPSP_PlayCM", "true").equals("true"))
				&& music.exists()) {
			try {
				player = new MediaPlayer();
				player.setDataSource(music.getPath());
				player.setOnCompletionListener(new NetCompletionListener(this));
				// prepare blocks, which is acceptable for a local file.
				player.prepare();
				player.start();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 模拟耳机按键接听来电（无法直接接听时）
	 */
	void sendHeadsetEvents() {
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
		down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		// Only receivers holding CALL_PRIVILEGED get these. A down event followed by an up event
		// makes one headset press.
		sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
		up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
	}

	/**
	 * 取消回拨
	 */
	public void Do_GoBack(View v) {
		// Pending timer ticks are removed before the stop task runs, so none fire after
		// cancelling.
		handler.removeCallbacksAndMessages(null);
		new PhoneListenerStopTask(this).run();
	}

	@Override
	public void onBackPressed() {
		Do_GoBack(null);
	}

	@Override
	protected void onDestroy() {
		// Removing callbacks stops queued timer tasks from running against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	/**
	 * 接听来电（系统接口，Android 8.0 起）
	 */
	class Telephony {
		void answerRingingCall() {
			// acceptRingingCall exists only from API 26 and also needs the ANSWER_PHONE_CALLS
			// permission.
			if (Build.VERSION.SDK_INT < 26) {
				throw new UnsupportedOperationException("answerRingingCall");
			}
			((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
		}
	}
}
