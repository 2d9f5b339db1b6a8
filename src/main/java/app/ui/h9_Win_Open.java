package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

/**
 * 闪屏：显示标志和广告图（APPSP_OpenImg = 图片地址⊕显示秒数），倒计时结束后进入主界面或登录界面（SplashCountdownTask）
 */
public class h9_Win_Open extends Activity {
	Context context;
	int counter = 0;
	int adDuration = 3;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_open);
		context = this;
		// The format is "url⊕seconds". An empty setting splits to [""], so no ad loads and the 3 s
		// default stays.
		String[] openImg = PrefsStore.getString(context, "APPSP_OpenImg", "").split("⊕");
		if (openImg.length >= 2) {
			try {
				// A seconds value that is not a number keeps the default of 3.
				adDuration = Integer.parseInt(openImg[1].trim());
			} catch (NumberFormatException e) {
			}
		}
		if (openImg[0].startsWith("http://")) {
			ImageLoader.getInstance().displayImage(CommonUtils.resolveImageUrl(context, openImg[0]),
					(ImageView) findViewById(R.id.img_open_ad),
					((h9_application) getApplication()).getImageOptions(), new SplashAdImageListener(this));
		}
		// The countdown starts after 1 s, whether or not the ad has loaded.
		handler.postDelayed(new SplashCountdownTask(this), 1000);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
