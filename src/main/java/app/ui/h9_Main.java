package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import h9s2017.g4zft.R;

/**
 * 启动界面：后台获取服务器配置，完成后打开 AppConfig.activeTarget（MainHandler）
 */
public class h9_Main extends Activity {
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_main);
		context = this;
		ProgressDialog dialog = ProgressDialog.show(this, "", "正在加载配置，请稍等 …", true, false);
		// Network work runs off the UI thread. The dialog cannot be cancelled, so it stays until
		// ConfigLoadTask dismisses it.
		new Thread(new ConfigLoadTask(this, dialog, new MainHandler(this))).start();
	}
}
