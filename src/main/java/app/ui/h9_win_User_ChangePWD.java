/*
 * Collects the old password and a new one typed twice, checks them locally, then runs the change
 * on a background thread. Do_YesPay trims the three fields and stops with an error dialog at the
 * first failed check. Otherwise it shows a progress dialog and starts a ChangePwdTask with a
 * ChangePwdHandler. handleChangeResult reads the JSON reply: retCode 0 opens a dialog wired to
 * ChangePwdCallback, and any other code shows the reply's exception text.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.DialogBuilder;

/**
 * 修改号码密码界面
 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class h9_win_User_ChangePWD extends Activity {

	// 上下文环境
	Context context;
	// 旧的号码密码
	EditText oldPwdInput;
	// 新密码
	EditText newPwdInput;
	// 密码确认
	EditText confirmPwdInput;

	String oldPwd = "";
	String newPwd = "";
	String confirmPwd = "";

	/**
	 * 标题栏-返回按钮
	 */
	public void Do_GoBack(View view) {
		finish();
	}

	/**
	 * 确定修改
	 */
	public void Do_YesPay(View view) {
		oldPwd = oldPwdInput.getText().toString().trim();
		newPwd = newPwdInput.getText().toString().trim();
		confirmPwd = confirmPwdInput.getText().toString().trim();

		// 检查空
		boolean check_null = oldPwd.length() < 1;
		// The non-short-circuit | evaluates every length test, so one combined error covers any
		// empty field.
		check_null = check_null | (newPwd.length() < 1);
		check_null = check_null | (confirmPwd.length() < 1);
		if (check_null) {
			MessageHelper.showMessageDialog(context, "错误", "请输入后再操作 ", "确定");
			return;
		}

		// 新密码长度
		if (newPwd.length() < 6) {
			MessageHelper.showMessageDialog(context, "错误", "新密码长度不能少于6位", "确定");
			return;
		}

		// 检查输入
		if (!newPwd.equals(confirmPwd)) {
			MessageHelper.showMessageDialog(context, "错误", "两次输入的新密码不一样哦", "确定");
			return;
		}

		// The two true arguments make the progress dialog indeterminate and cancelable.
		ProgressDialog progressDialog = ProgressDialog.show(this, "", "正在修改，请稍等 …", true, true);
		ChangePwdHandler handler = new ChangePwdHandler(this);
		Thread thread = new Thread(new ChangePwdTask(this, handler, progressDialog));
		thread.start();
	}

	/**
	 * 处理修改结果
	 * 
	 * @param alert_msg 返回结果的JSON
	 */
	public void handleChangeResult(String alert_msg) {

		// A reply without a readable retCode is treated as 500 and reported as a failure, with an
		// empty message if exception is also absent.
		int retCode = JsonUtils.getIntOrDefault(alert_msg, "retCode", 500);
		switch (retCode) {
		case 0:
			DialogBuilder.build(context, "修改成功", "请点击确定后重新登录", "确定", new ChangePwdCallback(this), null, null, false);
			break;
		default:
			String exceptionText = JsonUtils.getStringOrDefault(alert_msg, "exception", "");
			MessageHelper.showMessageDialog(context, "修改失败", exceptionText, "确定");
		}
	}

	/**
	 * 界面创建时
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_tab_user_change_pwd);
		context = this;

		oldPwdInput = (EditText) findViewById(R.id.oldPwdInput);
		newPwdInput = (EditText) findViewById(R.id.newPwdInput);
		confirmPwdInput = (EditText) findViewById(R.id.confirmPwdInput);

		h9_application myApp = (h9_application) getApplication();
		((TextView) findViewById(R.id.UserHeadICO)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.ChangePWDICO1)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.ChangePWDICO2)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.ChangePWDICO3)).setTypeface(myApp.getFontAwesome());

	}

}
