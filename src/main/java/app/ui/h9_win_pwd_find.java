/*
 * Asks for a phone number for password recovery and checks it locally. Do_FindPWD requires exactly
 * eleven characters after trimming, starting with 1, and reports the first failed check in an
 * error dialog. When both checks pass, it shows the success notice.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.MessageHelper;
import app.callhelper.h9_application;

/**
 * 找回号码密码界面
 */
public class h9_win_pwd_find extends Activity {

	// 上下文环境
	Context context;
	// 手机号码
	EditText phoneInput;

	public void Do_FindPWD(View view) {
		String phone = phoneInput.getText().toString().trim();
		// Only the length and the leading character are checked, so a value such as "1234567890a"
		// passes.
		if (phone.length() != 11) {
			MessageHelper.showMessageDialog(context, "错误", "请输入11位手机号码 ", "确定");
			return;
		}
		if (!phone.startsWith("1")) {
			MessageHelper.showMessageDialog(context, "错误", "手机号码仅限1开头 ", "确定");
			return;
		}
		MessageHelper.showMessageDialog(context, "操作成功", "您的密码稍后将以短信方式通知您，请注意接收！ ", "确定");
	}

	/**
	 * 标题栏，返回按钮
	 */
	public void Do_GoBack(View view) {
		finish();
	}

	/**
	 * 界面创建时
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_tab_user_pay_findpwd);
		context = this;
		phoneInput = (EditText) findViewById(R.id.PhoneNumber);
		h9_application myApp = (h9_application) getApplication();
		((TextView) findViewById(R.id.ChangePWDICO1)).setTypeface(myApp.getFontAwesome());
	}

}
