/*
 * Opens an account by redeeming a recharge card. onCreate binds the three inputs, applies the icon
 * font and, depending on the APPSP_RegAutoNumber preference, prefills the phone field from
 * CommonUtils.getPhoneNumber. Do_Reg validates the phone, card number and card password in that
 * order. It then shows a cancelable progress dialog and runs a BysyscardRegTask on a new thread
 * with a BysyscardRegHandler that carries the phone. handleRechargeResult turns the JSON reply
 * into a success dialog or an error message.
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
import app.callhelper.CommonUtils;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;
import h9s2017.g4zft.ocx.DialogBuilder;

/**
 * 使用充值卡充值开户界面
 */
@SuppressLint("HandlerLeak")
public class h9_win_reg_bysyscard extends Activity {

	// 上下文环境
	Context context;
	// 手机号码
	EditText phoneInput;
	// 卡号
	EditText cardNumberInput;
	// 卡密
	EditText cardPasswordInput;

	public void Do_GoBack(View view) {
		finish();
	}

	public void Do_Reg(View view) {
		String phone = phoneInput.getText().toString().trim();
		// The phone must be exactly eleven characters after trimming and start with 1; the card
		// fields only need to be non-empty.
		if (phone.length() != 11) {
			MessageHelper.showMessageDialog(context, "错误", "请输入11位手机号码 ", "确定");
			return;
		}
		if (!phone.startsWith("1")) {
			MessageHelper.showMessageDialog(context, "错误", "手机号码仅限1开头 ", "确定");
			return;
		}

		String cardNumber = cardNumberInput.getText().toString().trim();
		if (cardNumber.length() < 1) {
			MessageHelper.showMessageDialog(context, "错误", "请输入充值卡卡号", "确定");
			return;
		}

		String cardPassword = cardPasswordInput.getText().toString().trim();
		if (cardPassword.length() < 1) {
			MessageHelper.showMessageDialog(context, "错误", "请输入充值卡密码", "确定");
			return;
		}

		ProgressDialog progressDialog = ProgressDialog.show(this, "", "正在充值，请稍等 …", true, true);
		BysyscardRegHandler handler = new BysyscardRegHandler(this, phone);
		Thread thread = new Thread(new BysyscardRegTask(this, phone, cardNumber, cardPassword, handler, progressDialog));
		thread.start();
	}

	/**
	 * 处理充值开户结果
	 * 
	 * @param alert_msg 返回结果的JSON
	 * @param phone 手机号码
	 */
	public void handleRechargeResult(String alert_msg, String phone) {

		// A missing retCode defaults to 500 and is shown as a failure with the reply's exception
		// text.
		int retCode = JsonUtils.getIntOrDefault(alert_msg, "retCode", 500);
		switch (retCode) {
		case 0:
			// payMoney is read from the nested infoPay JSON string, not from the top level, and is
			// 0.0 when absent; the amount is followed by the unit from APPSP_ApSetYueDW, which
			// defaults to 元.
			String infoPay = JsonUtils.getStringOrDefault(alert_msg, "infoPay", "");
			String paymoney = JsonUtils.getDoubleRounded(infoPay, "payMoney", 0.0, 0).toString();
			String dwStr = PrefsStore.getString(context, "APPSP_ApSetYueDW", "元");
			DialogBuilder.build(context, "充值开户成功", "您已成功充值" + paymoney + dwStr + "，点击进入开始使用", "确定", new BysyscardRegCallback(this,phone,alert_msg), null, null, false);
			break;
		default:
			String exceptionText = JsonUtils.getStringOrDefault(alert_msg, "exception", "");
			MessageHelper.showMessageDialog(context, "充值失败", exceptionText, "确定");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_tab_user_reg_bysyscard);
		context = this;
		phoneInput = (EditText) findViewById(R.id.PhoneNumber);
		cardNumberInput = (EditText) findViewById(R.id.cardnumber);
		cardPasswordInput = (EditText) findViewById(R.id.cardpwd);

		h9_application myApp = (h9_application) getApplication();
		((TextView) findViewById(R.id.UserHeadICO)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.ChangePWDICO1)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.ChangePWDICO2)).setTypeface(myApp.getFontAwesome());
		((TextView) findViewById(R.id.CardICO)).setTypeface(myApp.getFontAwesome());

		String RegAutoNumber = PrefsStore.getString(context, "APPSP_RegAutoNumber","true");
		// The comparison ignores case, and a missing preference defaults to true, so the number is
		// prefilled unless a value other than true is stored.
		if (RegAutoNumber.toLowerCase().equals("true")) {
			phoneInput.setText(CommonUtils.getPhoneNumber(context));
		}
	}

}
