/*
 * Recharges a phone number with a prepaid card. Do_YesPay checks the phone (11 characters starting
 * with 1), the card number (non-empty and, if configured, beginning with a prefix from
 * preferences) and the password. It then shows a progress dialog and runs SysCardTask on a new
 * thread. The answer comes back through SysCardHandler to handleRechargeResult, which shows a
 * success or failure dialog. onCreate decides from preferences which rows are visible and whether
 * the phone field is prefilled.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.ActionRouter;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

import h9s2017.g4zft.ocx.DialogBuilder;

@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class h9_win_Tab_Pay_SysCard extends Activity {

	Context context;
	EditText ipt_phone, ipt_cardnumber, ipt_cardpassword;
	String phone = "", cardNumber = "", cardPassword = "";

	public void Do_GoBack(View view) {
		this.finish();
	}
	public void Do_PaySysCard_BuyCard(View view) {
		ActionRouter.runAction(context, PrefsStore.getString(context,"APPSP_Link_Web_BuyCard",""));
	}
	public void Do_PaySysCard_Help(View view) {
		ActionRouter.runAction(context, PrefsStore.getString(context,"APPSP_Link_Chongzhi",""));
	}
	public void Do_YesPay(View view) {
		phone = ipt_phone.getText().toString().trim();
		// The checks run in field order and stop at the first failure, so only one error dialog
		// appears per tap.
		if (phone.length() != 11)
		{
			MessageHelper.showMessageDialog(context,"错误","请输入11位手机号码 ",
					"确定");
			return;
		}
		else
			if (!phone.startsWith("1"))
			{
				MessageHelper.showMessageDialog(context,"错误","手机号码仅限1开头 ",
						"确定");
				return;
			}
		cardNumber = ipt_cardnumber.getText().toString().trim();
		if (cardNumber.length() < 1)
		{
			MessageHelper.showMessageDialog(context,"错误","请输入充值卡卡号",
					"确定");
			return;
		}
		else{
			// An empty prefix setting turns this check off; with prefix 88, card 8812 passes and
			// 7712 is rejected.
			String st = PrefsStore.getString(this,"APPSP_PaySysCardStart","");
			if (st.length() > 0) {
				if (!cardNumber.startsWith(st)) {
					MessageHelper.showMessageDialog(context,"错误",
							"无法识别的充值卡卡号", "确定");
					return;
				}
			}
		}
		cardPassword = ipt_cardpassword.getText().toString().trim();
		if (cardPassword.length() < 1)
		{
			MessageHelper.showMessageDialog(context,"错误","请输入充值卡密码", 
					"确定");
			return;
		}
		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it while the thread keeps running.
		ProgressDialog pd = ProgressDialog.show(this, "",
				"正在充值，请稍等 …", true, true);
		SysCardHandler handler = new SysCardHandler(this);
		// The network call runs off the UI thread; its result comes back through
		// SysCardHandler to handleRechargeResult.
		Thread t = new Thread(new SysCardTask(this, handler, pd));
		t.start();
	}
	public void handleRechargeResult(String resultJson) {
		// A reply without retCode falls back to 500 and is treated as a failure, like every code
		// other than 0.
		switch (JsonUtils.getIntOrDefault(resultJson, "retCode", 500)) {
		case 0: {
			// infoPay holds a second JSON string, and payMoney is read from it; the unit text
			// comes from preferences and defaults to 元.
			String st = JsonUtils.getStringOrDefault(resultJson, "infoPay", "");
			String sty = JsonUtils.getDoubleRounded(st, "payMoney", 0.00, 0).toString();
			DialogBuilder.build(
					this,
					"充值成功",
					"您已成功充值" + sty + PrefsStore.getString(context,"APPSP_ApSetYueDW","元"),
					"确定",
					new SysCardCallback(this), null, null, false);
		}
			break;
		default:
			MessageHelper.showMessageDialog(
					this,
					"充值失败",
					JsonUtils.getStringOrDefault(resultJson, 
							"exception", ""), "确定");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_h9_paysyscard);
		context = this;
		ipt_phone = (EditText) this.findViewById(R.id.id_AppbJ_Tv_PhoneIpt);
		ipt_cardnumber = (EditText) this
				.findViewById(R.id.id_AppbJ_Tv_CardNumberIpt);
		ipt_cardpassword = (EditText) this
				.findViewById(R.id.id_AppbJ_Tv_CardPasswordIpt);
		h9_application app = (h9_application) getApplication();
		((TextView) this.findViewById(R.id.id_header_Dh_Icon_Back))
				.setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_CardTitle))
		.setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_PinkA))
				.setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Help))
				.setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_BuyCard))
				.setTypeface(app.getFontAwesome());

		if(PrefsStore.getString(context,"APPSP_Link_Web_BuyCard","").contains("http://")
				|| PrefsStore.getString(context,"APPSP_Link_Web_BuyCard","").contains("https://"))
			((RelativeLayout) this.findViewById(R.id.id_BuyCard)).setVisibility(View.VISIBLE);
		else
			((RelativeLayout) this.findViewById(R.id.id_BuyCard)).setVisibility(View.GONE);
		// With PayJustSelf true, the phone row is hidden and filled with the user's own ID, which
		// Do_YesPay still validates like typed input.
		if(PrefsStore.getString(context,"APPSP_PayJustSelf","false").toLowerCase().equals("true")){
				((RelativeLayout) this.findViewById(R.id.id_Rl_PhoneIpt)).setVisibility(View.GONE);
				ipt_phone.setText(PrefsStore.getString(context,"APPSP_UserID",""));
			}
			else{
				((RelativeLayout) this.findViewById(R.id.id_Rl_PhoneIpt)).setVisibility(View.VISIBLE);
				if(PrefsStore.getString(context,"APPSP_PayAutoUID","true").toLowerCase().equals("true"))
					ipt_phone.setText(PrefsStore.getString(context,"APPSP_UserID",""));
				else
					ipt_phone.setText("");
			}

		((RelativeLayout) this.findViewById(R.id.id_AppbJ_Icon_RlBack))
				.setVisibility(View.GONE);
		// The back icon is hidden first and shown again when the setting reads true in any letter
		// case, which is also the default.
		if (PrefsStore.getString(this,"APPSP_PaySysCardShowBackIco","true").toLowerCase().equals("true")) {
			((RelativeLayout) this.findViewById(R.id.id_AppbJ_Icon_RlBack))
					.setVisibility(View.VISIBLE);
		}
	}
}
