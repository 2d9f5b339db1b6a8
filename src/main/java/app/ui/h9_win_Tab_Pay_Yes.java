package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.h9_application;

import java.util.Map;

/**
 * 确认支付：支付宝先向服务器取订单号再调起支付宝；移动/联通/电信充值卡走易宝卡支付。
 */
@SuppressLint("HandlerLeak")
public class h9_win_Tab_Pay_Yes extends Activity {

	Context context;
	Handler handler;
	String phone = "", payInfo = "", payWay = "", payName = "";
	String amount = "";
	// 充值卡卡号、密码，结果回来后由 RechargeResultHandler 清空
	EditText cardNumberInput, cardPasswordInput;

	public void Do_GoBack(View view) {
		this.finish();
	}

	public void Do_YesPay(View view) {
		if (payWay.equals("alipay")) {
			new Thread(new OnlinePayOrderTask(this, new PayOrderHandler(this))).start();
		} else if (payWay.matches("cmcc|unicom|telcom")) {
			String cardId = cardNumberInput.getText().toString().trim();
			String cardPwd = cardPasswordInput.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty.
			if (cardId.length() < 1 || cardPwd.length() < 1) {
				MessageHelper.showMessageDialog(context, "错误", "请输入充值卡卡号和密码", "确定");
				return;
			}
			// This dialog can be cancelled, which hides it without stopping the request thread.
			ProgressDialog pd = ProgressDialog.show(this, "", "正在充值，请稍等 …", true, true);
			// 参数依次为卡号、卡密、卡类型（见 ServerApi.payByYeepay）
			new Thread(new PayRequestTask(this, cardId, cardPwd, payWay, new RechargeResultHandler(this), pd)).start();
		} else {
			MessageHelper.showMessageDialog(context, "提示", "暂不支持该支付方式", "确定");
		}
	}

	// 订单号取到后由 PayOrderHandler 调用
	void startPay() {
		// payInfo holds the order number set by PayOrderHandler. For example:
		// out_trade_no="123"&subject="套餐"&total_fee="50".
		new AliPayThread(this, "out_trade_no=\"" + payInfo + "\"&subject=\"" + payName
				+ "\"&total_fee=\"" + amount + "\"").start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_h9_payyes);
		context = this;
		handler = new PayResultHandler(this);
		h9_application app = (h9_application) getApplication();
		((TextView) this.findViewById(R.id.id_header_Dh_Icon_Back)).setTypeface(app.getFontAwesome());
		cardNumberInput = (EditText) this.findViewById(R.id.id_AppbJ_Tv_CardNumberIpt);
		cardPasswordInput = (EditText) this.findViewById(R.id.id_AppbJ_Tv_CardPasswordIpt);
		phone = getIntent().getStringExtra("PayToPhone");
		payWay = getIntent().getStringExtra("ChoisePayWay");
		// TaoCanID indexes the shared list set by the previous screen. Without the extra, the
		// index is -1.
		Map<String, Object> map = app.getListItems().get(getIntent().getIntExtra("TaoCanID", -1));
		payName = map.get("TC_Name").toString();
		amount = map.get("TC_PayMoney").toString();
		((TextView) this.findViewById(R.id.id_AppbJ_Tv_PayName)).setText(payName);
		((TextView) this.findViewById(R.id.id_AppbJ_Tv_YueBi)).setText(CommonUtils.formatPhone(phone));
		((TextView) this.findViewById(R.id.id_AppbJ_Tv_PStyleYueBi)).setText(amount + " 元");
		// The card inputs are shown only for the three card types.
		if (!payWay.matches("cmcc|unicom|telcom"))
			this.findViewById(R.id.id_Ll_CardIpt).setVisibility(View.GONE);
	}
}
