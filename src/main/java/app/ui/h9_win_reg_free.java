/*
 * Free-registration screen that checks for an 11-digit phone number starting with 1 and asks the
 * server whether it is already bound. If the number is not bound, it registers it on a background
 * thread. Do_GetSMS only starts the button countdown. Do_Reg builds a typed or derived password
 * and calls register, which hands a cancelable progress dialog and a FreeRegHandler to a
 * FreeRegTask thread. onCreate applies the registration prefs, and onDestroy cancels any pending
 * tick.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import h9s2017.g4zft.R;
import app.callhelper.CommonUtils;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import app.callhelper.h9_application;

@SuppressLint({ "DefaultLocale", "HandlerLeak" }) public class h9_win_reg_free extends Activity {
	EditText    phoneEdit;
	EditText    passwordEdit;
	EditText    inviteEdit;
	TextView    hintText;
	Context     context;
	
	// Countdown value shown on the get-code button; 0 means idle and lets Do_GetSMS run again.
	int     waitFlag = 0;
	int     waitSeconds = 20;
	String  password = "";
	Handler handler = new Handler();
	Runnable task = new Runnable() {
		// Each tick lowers waitFlag by one and reposts itself a second later. On reaching 0 it
		// restores the button label and stops. A tick that finds waitFlag already at 0 does
		// nothing.
		public void run() {
			if (waitFlag==0)
				return;
			waitFlag --;
			if (waitFlag==0){
				((Button)h9_win_reg_free.this.findViewById(R.id.btn_reg_free_getCode)).setText("获取验证码");
				return;
			}
			((Button)h9_win_reg_free.this.findViewById(R.id.btn_reg_free_getCode)).setText("请等待 "+waitFlag+" 秒");
			// Repeat this same runnable again after one second
			// 'this' is referencing the Runnable object
			handler.postDelayed(this, 1000);
		}
	};
	
	public void Do_GoBack(View V) {  
		finish();
	}
	
	public void Do_GetSMS(View V) { 
		if (waitFlag >0) {
			MessageHelper.showMessageDialog(context, "请稍后…", "请等待倒计时结束后再试！ ", "确定");
			return;
		} 
		String phone =phoneEdit.getText().toString().trim();
		if (phone.length()!=11) {	
			MessageHelper.showMessageDialog(context, "错误", "请输入11位手机号码 ", "确定");
			return;
		}
		if (!phone.startsWith("1")) {
			MessageHelper.showMessageDialog(context, "错误", "手机号码仅限1开头 ", "确定");
			return;	
		}	
		// A bind-check retCode of 0 means the number is registered, so the user is told to log in.
		// Any other code starts the countdown, including the 500 used when retCode is missing.
		String bindResult = ServerApi.isBindedE164(phone,"",false,false);
		int retCode = JsonUtils.getIntOrDefault(bindResult, "retCode", 500);
		if (retCode==0) {
			MessageHelper.showDialogWithButton(this,"无需重复注册", phone+ "已注册，请登录使用", "确定","finish",false);
		} else {
			// Starting at 1 means the first tick, a second later, brings the flag to 0 and
			// restores the label.
			waitFlag = 1; 
			handler.postDelayed(task, 1000);
		}			
	}
	
	public void Do_Reg(View V) { 	
		String phone =phoneEdit.getText().toString().trim();
		if (phone.length()!=11) {	
			MessageHelper.showMessageDialog(context, "错误", "请输入11位手机号码 ", "确定");
			return;
		}
		if (!phone.startsWith("1")) {
			MessageHelper.showMessageDialog(context, "错误", "手机号码仅限1开头 ", "确定");
			return;	
		}	
		String bindResult = ServerApi.isBindedE164(phone,"",false,false);
		int retCode = JsonUtils.getIntOrDefault(bindResult, "retCode", 500);
		if (retCode==0) {
			MessageHelper.showDialogWithButton(this,"无需重复注册", phone+ "已注册，请登录使用", "确定","finish",false);
			return;
		}
		
		// The pref is compared in lower case, so "TRUE" also requires a typed password. Any value
		// other than "true" takes the default-password branch.
		if (PrefsStore.getString(context,"APPSP_RegNeePWD","true").toLowerCase().equals("true")) {
		password = passwordEdit.getText().toString().trim();	
		if (password.length()<1) {
			MessageHelper.showMessageDialog(context, "错误", "请输入密码", "确定");
			return;
		}
		} else {
			String nPWD = PrefsStore.getString(context, "APPSP_RegDefultPWD","123456");
			// An "eN" value takes the phone's last N digits. For "e6" and 13800001234,
			// substring(11 - 6) gives "001234". Any other value is used as the password itself.
			if (nPWD.equals("e4") || nPWD.equals("e6") || nPWD.equals("e8"))
				password=phone.substring(phone.length()-Integer.parseInt(nPWD.substring(1)));
			else 
				password=nPWD;
		}
		
		register(phone, password,"");	
	}
	
	public void register(String phone,final String password,final String inviteCode){ 
    	final  ProgressDialog dialog= ProgressDialog.show(h9_win_reg_free.this,"", "正在注册，请稍等 …",true,true);
    	FreeRegHandler regHandler = new FreeRegHandler(this, phone, password);
    	Thread regThread = new Thread(new FreeRegTask(this, phone, password, inviteCode, regHandler, dialog));
    	regThread.start();
    } 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_reg_free);
		
		context = this;
		phoneEdit = (EditText)this.findViewById(R.id.redit_reg_free_phone);
    	passwordEdit = (EditText)this.findViewById(R.id.redit_reg_free_password);
    	inviteEdit = (EditText)this.findViewById(R.id.redit_reg_free_invite);
    	hintText = (TextView)this.findViewById(R.id.edit_reg_hint); 
    	   	
    	passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    	h9_application gApp= (h9_application)getApplication();	
    	
    	TextView  thisText = (TextView)findViewById(R.id.txt_reg_goBack);
    	thisText  .setTypeface(gApp.getFontAwesome());
    	
    	thisText = (TextView)findViewById(R.id.img_hint_phone);
    	thisText.setTypeface(gApp.getFontAwesome());
    	
    	thisText = (TextView)findViewById(R.id.img_hint_password);
    	thisText.setTypeface(gApp.getFontAwesome());
    	
    	thisText = (TextView)findViewById(R.id.img_hint_invite);
    	thisText.setTypeface(gApp.getFontAwesome());
    	
    	waitSeconds = PrefsStore.getInt(context, "APPSP_RegSMSVCODEWaitTime", 60);
    	if (PrefsStore.getString(context,"APPSP_RegAutoNumber","true").toLowerCase().equals("true"))
    		phoneEdit.setText(CommonUtils.getPhoneNumber(context));
    	// Only the exact value "false" hides the password rows. Other non-"true" values leave the
    	// rows shown, even though Do_Reg then ignores the typed password.
    	if (PrefsStore.getString(context,"APPSP_RegNeePWD","true").toLowerCase().equals("false")){
    		((RelativeLayout)findViewById(R.id.hint_line)).setVisibility(View.GONE);
    		((RelativeLayout)findViewById(R.id.hint_line2)).setVisibility(View.GONE);  
    		((RelativeLayout)findViewById(R.id.hint_line4)).setVisibility(View.GONE);
    	}
    	  	
    	((RelativeLayout)findViewById(R.id.hint_line3)).setVisibility(View.GONE);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Removes a pending tick so it cannot update views after the activity is destroyed.
		handler.removeCallbacks(task);
	}
}
