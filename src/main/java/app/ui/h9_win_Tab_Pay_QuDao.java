/*
 * Shows the payment-channel picker for one package and forwards the choice to h9_win_Tab_Pay_Yes.
 * onCreate reads two preference strings: the channel list decides which of the six channel rows
 * stay visible, and the channel config decides which rows get a mark and which one is preselected.
 * resetChannelViews greys every check icon, filterChannels then hides rows and may light one icon,
 * and Do_Choise repaints on each tap. All three share payWay as the current selection. Do_GoPay
 * sends the package id, payWay and the stored phone number, and refuses while payWay is empty.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

import java.util.Map;

@SuppressLint({ "DefaultLocale" })
public class h9_win_Tab_Pay_QuDao extends Activity {
	
	Context context;
	// payWay holds the chosen channel key (the confirm screen's ChoisePayWay); an empty string
	// means nothing is selected yet and Do_GoPay refuses to continue.
	String payWay = "", payPhone = "", channelList = "",channelConfig="";
	// Position of the chosen package in the application's shared list, read from the TaoCanID
	// extra; -1 means the extra was absent, and onCreate then closes the screen.
	int packageId = -1;
	// Puts all six check icons back to the unselected state: icon font, grey #cecece and the plain
	// circle glyph. It overwrites any highlight that was there, so it must run before an icon is
	// lit.
	private void resetChannelViews() {
		h9_application app = (h9_application) getApplication();
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setTypeface(app.getFontAwesome());
		
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setTextColor(Color.parseColor("#cecece"));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setTextColor(Color.parseColor("#cecece"));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setTextColor(Color.parseColor("#cecece"));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setTextColor(Color.parseColor("#cecece"));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setTextColor(Color.parseColor("#cecece"));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setTextColor(Color.parseColor("#cecece"));
		
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setText(this.getResources().getString(R.string.fa_circle));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setText(this.getResources().getString(R.string.fa_circle));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setText(this.getResources().getString(R.string.fa_circle));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setText(this.getResources().getString(R.string.fa_circle));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setText(this.getResources().getString(R.string.fa_circle));
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setText(this.getResources().getString(R.string.fa_circle));
	}
	// Hides all six marks so that filterChannels can show only the ones named in the channel
	// config; the mark ids do not follow the same numbering as the icon ids, as the trailing notes
	// show.
	private void hideMarks() {
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark)).setVisibility(View.GONE); // alipay
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark4)).setVisibility(View.GONE);// CMCC
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark6)).setVisibility(View.GONE);// Telcom
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark5)).setVisibility(View.GONE);// Unicom
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark3)).setVisibility(View.GONE);//UPPAY
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark2)).setVisibility(View.GONE);//WXPAY
	}

	// Keys are matched by substring, so a list such as alipay,cmcc keeps only the alipay and cmcc
	// rows and hides the other four. This method only ever hides rows.
	private void filterChannels() {
		if (!channelList.contains("alipay"))
			((RelativeLayout) this.findViewById(R.id.id_APPbv_alipay)).setVisibility(View.GONE);
		if (!channelList.contains("weixin"))
			((RelativeLayout) this.findViewById(R.id.id_APPbv_weixin)).setVisibility(View.GONE);
		if (!channelList.contains("unionpay"))
			((RelativeLayout) this.findViewById(R.id.id_APPbv_unionpay)).setVisibility(View.GONE);

		if (!channelList.contains("cmcc"))
			((RelativeLayout) this.findViewById(R.id.id_APPbv_cmcc)).setVisibility(View.GONE);
		if (!channelList.contains("unicom"))
			((RelativeLayout) this.findViewById(R.id.id_APPbv_unicom)).setVisibility(View.GONE);
		if (!channelList.contains("telcom"))
			((RelativeLayout) this.findViewById(R.id.id_APPbv_telcom)).setVisibility(View.GONE);
		hideMarks();
		// An empty config leaves every mark hidden and payWay empty, so the user must tap a row
		// before Do_GoPay will proceed.
		if(channelConfig.length()>0){
			// alipay is tested first while payWay is still empty, so it needs no
			// emptiness guard; adding a check above it would need one.
			if(channelConfig.contains("alipay")){
				payWay = "alipay";
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark)).setVisibility(View.VISIBLE);
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setTextColor(Color.parseColor("#50c027"));
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setText(this.getResources().getString(R.string.fa_circle_o));
			}
			// Each later channel gets its mark whenever it is configured, but takes payWay only if
			// nothing earlier did. Example: config weixin,cmcc sets payWay to weixin, turns the
			// second icon green and shows Mark2 and Mark4.
			if(channelConfig.contains("weixin")){
				if (payWay.length() <= 0) {
					payWay = "weixin";
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setTextColor(Color.parseColor("#50c027"));
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setText(this.getResources().getString(R.string.fa_circle_o));
				}
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark2)).setVisibility(View.VISIBLE);
			}
			if(channelConfig.contains("unionpay")){
				if (payWay.length() <= 0) {
					payWay = "unionpay";
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setTextColor(Color.parseColor("#50c027"));
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setText(this.getResources().getString(R.string.fa_circle_o));
				}
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark3)).setVisibility(View.VISIBLE);
			}
			if(channelConfig.contains("cmcc")){
				if (payWay.length() <= 0) {
					payWay = "cmcc";
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setTextColor(Color.parseColor("#50c027"));
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setText(this.getResources().getString(R.string.fa_circle_o));
				}
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark4)).setVisibility(View.VISIBLE);
			}
			if(channelConfig.contains("unicom")){
				if (payWay.length() <= 0) {
					payWay = "unicom";
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setTextColor(Color.parseColor("#50c027"));
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setText(this.getResources().getString(R.string.fa_circle_o));
				}
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark5)).setVisibility(View.VISIBLE);
			}
			if(channelConfig.contains("telcom")){
				if (payWay.length() <= 0) {
					payWay = "telcom";
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setTextColor(Color.parseColor("#50c027"));
					((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setText(this.getResources().getString(R.string.fa_circle_o));
				}
				((TextView) this.findViewById(R.id.id_AppbJ_Icon_Mark6)).setVisibility(View.VISIBLE);
			}
		}
	}
	// Called from a row's click with that row's tag as the channel key. The tag is stored in
	// payWay even when it matches none of the six keys; then no icon is lit, but Do_GoPay still
	// continues with that value.
	public void Do_Choise(View v) {
		payWay = v.getTag().toString();
		// Clears the previous highlight so that only the tapped icon stays green.
		resetChannelViews();
		if (payWay.equals("alipay")) {
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setTextColor(Color.parseColor("#50c027"));
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou)).setText(this.getResources().getString(R.string.fa_circle_o));
		} else if (payWay.equals("weixin")) {
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setTextColor(Color.parseColor("#50c027"));
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou2)).setText(this.getResources().getString(R.string.fa_circle_o));
		} else if (payWay.equals("unionpay")) {
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setTextColor(Color.parseColor("#50c027"));
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou3)).setText(this.getResources().getString(R.string.fa_circle_o));
		} else if (payWay.equals("cmcc")) {
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setTextColor(Color.parseColor("#50c027"));
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou4)).setText(this.getResources().getString(R.string.fa_circle_o));
		} else if (payWay.equals("unicom")) {
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setTextColor(Color.parseColor("#50c027"));
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou5)).setText(this.getResources().getString(R.string.fa_circle_o));
		} else if (payWay.equals("telcom")) {
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setTextColor(Color.parseColor("#50c027"));
			((TextView) this.findViewById(R.id.id_AppbJ_Icon_Gou6)).setText(this.getResources().getString(R.string.fa_circle_o));
		}
	}
	public void Do_GoBack(View view) {
		this.finish();
	}
	public void Do_GoPay(View view) {
		// An empty payWay means neither preselection nor a tap set a channel, so the dialog asks
		// the user to choose one first.
		if (payWay.length() <= 0) {
			MessageHelper.showInfoDialog(context, "请先选择支付方式", "", "确定");
			return;
		}
		// The confirm screen reads these three extras by name; TaoCanID is passed on as the same
		// list position this screen received.
		Intent pdintent = new Intent();
		pdintent.putExtra("TaoCanID", packageId);
		pdintent.putExtra("ChoisePayWay", payWay);
		pdintent.putExtra("PayToPhone", payPhone);
		pdintent.setClass(context, h9_win_Tab_Pay_Yes.class);
		context.startActivity(pdintent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_h9_paydo);
		context = this;
		h9_application app = (h9_application) getApplication();
		((TextView) this.findViewById(R.id.id_header_Dh_Icon_Back)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_PayTitle)).setTypeface(app.getFontAwesome());
		((TextView) this.findViewById(R.id.id_AppbJ_Icon_UserPhoneIco)).setTypeface(app.getFontAwesome());
		// Both strings come from preferences with empty defaults; an empty list hides all six
		// rows, since no channel key is contained in it.
		channelList = PrefsStore.getString(context,"APPSP_PayQuDaoList","");
		channelConfig = PrefsStore.getString(context,"APPSP_PayQuDaoTJ","");
		// The reset must come before filterChannels, otherwise the preselected icon would be
		// greyed again.
		resetChannelViews();
		filterChannels();
		// Runs after the channel rows are set up, so a missing extra still builds the rows before
		// the toast and finish.
		packageId = getIntent().getIntExtra("TaoCanID", -1);
		if (packageId == -1) {
			MessageHelper.showToast(context,false,"--套餐不存在--"+packageId);
			finish();
			return;
		} else {
			// packageId is used as a position in the application's list, so it must be within that
			// list's size; the entry's TC_Name and TC_PayMoney fill the header.
			Map<String, Object> map = ((h9_application) getApplication()).getListItems().get(packageId);
			payPhone =  PrefsStore.getString(context,"APPSP_UserID","");
			((TextView) this.findViewById(R.id.id_AppbJ_Tv_PayName)).setText(map.get("TC_Name").toString());
		// The user ID stored in preferences serves as the phone to pay to. Anything other than 11
		// characters closes the screen, even though the package name has already been set.
		if (payPhone.length() != 11) {
			MessageHelper.showToast(context,false, "--手机号码长度异常--" + payPhone);
			finish();
			return;
		}
			((TextView) this.findViewById(R.id.id_AppbJ_Tv_YueBi)).setText(CommonUtils.formatPhone(payPhone));
			((TextView) this.findViewById(R.id.id_AppbJ_Tv_PStyleYueBi)).setText(map.get("TC_PayMoney").toString()
					+ " 元");
		}
	}
}
