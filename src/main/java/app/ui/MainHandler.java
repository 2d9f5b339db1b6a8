/*
 * Receives the load result under the boolean GetMsg key. Both outcomes open the activity named by
 * AppConfig.activeTarget through ActionRouter and then close the main screen.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import app.callhelper.ActionRouter;
import app.callhelper.AppConfig;

/**
 * 主界面消息处理器
 */
class MainHandler extends Handler {
	final h9_Main main;

	MainHandler(h9_Main main) {
		this.main = main;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		boolean loaded = msg.getData().getBoolean("GetMsg");
		if (!loaded) {
			ActionRouter.runAction(main.context, "open_active:" + AppConfig.activeTarget);
			main.finish();
		} else {
			ActionRouter.runAction(main.context, "open_active:" + AppConfig.activeTarget);
			main.finish();
		}
	}
}
