package app.callhelper;

import android.content.Context;

import h9s2017.g4zft.ocx.ActionCallback;

/**
 * 对话框按钮回调：按下时执行按钮的动作串（ActionRouter.runAction）
 */
class RunActionCallback implements ActionCallback {
	private final Context ctx;
	private final String doStr;

	RunActionCallback(Context ctx, String doStr) {
		this.ctx = ctx;
		this.doStr = doStr;
	}

	@Override
	public void onAction() {
		// Runs with the context captured when the dialog was built.
		ActionRouter.runAction(ctx, doStr);
	}
}
