/*
 * SMS-verified registration screen. Do_GetSMS offers SMS or voice delivery through a DialogBuilder
 * dialog. startSmsCountdown validates the phone and checks it is not already bound, then starts an
 * SmsFetchTask thread and a countdown on the get-code button. Do_Reg validates the phone and
 * password against pref rules and runs an SmsRegTask thread with the typed code. The reply comes
 * back through a local handler to handleRegisterResult. onDestroy cancels any pending countdown
 * tick.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.ocx.DialogBuilder;

@SuppressLint({ "DefaultLocale", "HandlerLeak" }) public class h9_win_reg_free_sms extends Activity {
	EditText    phoneEdit;
	EditText    passwordEdit;
	EditText    inviteEdit;
	EditText    codeEdit;
	TextView    hintText;
	Context     context;
	
	// Counts up from 1 during a countdown; 0 means idle and lets startSmsCountdown run.
	int     countdown = 0;
	int     waitSeconds = 20;
	String  password = "";
	Boolean passwordRequired = false; 
	Handler handler = new Handler();
	Runnable countdownTask = new Runnable() {
		// Each tick raises countdown and shows waitSeconds - countdown + 1 seconds left. With
		// waitSeconds 60, the first tick sets 2 and shows 59, and countdown 60 shows 1. At 61 the
		// label is restored, countdown returns to 0 and the loop stops.
		public void run() {
			if (countdown==0)
				return;
			countdown ++;
			if (countdown>waitSeconds){
				((TextView)h9_win_reg_free_sms.this.findViewById(R.id.btn_reg_free_getCode)).setText("获取验证码");
				countdown = 0;	
				return;
			}
			((TextView)h9_win_reg_free_sms.this.findViewById(R.id.btn_reg_free_getCode)).setText("请等待 "+(waitSeconds - countdown+1)+" 秒");
			// Repeat this same runnable again after one second
			// 'this' is referencing the Runnable object
			handler.postDelayed(this, 1000);
		}
	};

	// Going back opens the login screen before closing this one.
	public void Do_GoBack(View V) {  
		startActivity(new Intent(context,h9_Win_login.class));
		finish();
	}
	
	public void Do_GetSMS(View V) { 
		// The main button uses SmsDisableSendCallback. The extra buttons, voice code and cancel,
		// map in order to SmsEnableSendCallback and SmsEmptyCallback.
		DialogBuilder.build(context,"请选择接收验证码方式", "系统建议优先使用短信验证，如果长时间无法收到验证码，请尝试使用“语音验证”（您会收到一个电话，接听后会听到验证码）","短信验证码",
				new SmsDisableSendCallback(this),new String[]{"语音验证码","取消"},new ActionCallback[]{
					new SmsEnableSendCallback(this),
					new SmsEmptyCallback(this)
					},false).show();
	}
	
	public void startSmsCountdown(){
		if (countdown >0) {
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
		
		// A retCode of 0 means the number is already bound. A missing retCode reads as 500 and
		// lets the fetch go ahead.
		String bindResult = ServerApi.isBindedE164(phone,"",false,false);
		int retCode = JsonUtils.getIntOrDefault(bindResult, "retCode", 500);
		if (retCode==0) {
			MessageHelper.showDialogWithButton(this,"无需重复注册", phone+ "已注册，请登录使用", "确定","finish",false);
			return;
		}
		// SmsFetchTask's reply goes to SmsCodeHandler. The countdown starts as soon as the thread
		// is launched, without waiting for that reply, so retries stay blocked until it ends even
		// if the fetch fails.
		final  ProgressDialog dialog= ProgressDialog.show(h9_win_reg_free_sms.this,"", "获取中，请稍等 …",true,true);
		SmsCodeHandler codeHandler = new SmsCodeHandler(this);
		Thread shellThread = new Thread(new SmsFetchTask(this, phone, codeHandler, dialog));
		shellThread.start();	
		countdown = 1;
		handler.postDelayed(countdownTask, 1000);	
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
		
		// Reset first so a password from an earlier attempt is never reused.
		password = "";	
		if (PrefsStore.getString(h9_win_reg_free_sms.this,"APPSP_RegNeePWD","true").toLowerCase().equals("true")) {
			password = passwordEdit.getText().toString().trim();	
			if (password.length()<1) {
				MessageHelper.showMessageDialog(context, "错误", "请输入密码", "确定");
				return;
			}
			// Length bounds come from APPSP_RegPwdLen_s and APPSP_RegPwdLen_l, defaulting to 6 and
			// 20 inclusive. They are read again for the message, so the limit shown matches the
			// check.
			if (password.length()<PrefsStore.getInt(h9_win_reg_free_sms.this,"APPSP_RegPwdLen_s",6)) {
				MessageHelper.showMessageDialog(context, "错误", "密码至少需要"+PrefsStore.getInt(h9_win_reg_free_sms.this,"APPSP_RegPwdLen_s",6)+"位长度", "确定");
				return;
			}		
			if (password.length()>PrefsStore.getInt(h9_win_reg_free_sms.this,"APPSP_RegPwdLen_l",20)) {
				MessageHelper.showMessageDialog(context, "错误", "密码不能超过"+PrefsStore.getInt(h9_win_reg_free_sms.this,"APPSP_RegPwdLen_l",20)+"位长度", "确定");
				return;
			}		
			// Digits-only is enforced unless the pref holds something other than "true"; with it
			// on, "12a456" is rejected.
			if (PrefsStore.getString(h9_win_reg_free_sms.this,"APPSP_RegPwdJustNum","true").toLowerCase().equals("true")){
				if (!TextUtils.isDigitsOnly(password)){
					MessageHelper.showMessageDialog(context, "错误", "密码仅限纯数字，不可包含符号或字母！", "确定");
					return;
				}
			}					
		} else {
			String nPWD = PrefsStore.getString(h9_win_reg_free_sms.this, "APPSP_RegDefultPWD","123456");		
			// For 13800001234, "e4" gives "1234" and "e8" gives "00001234"; the 11-digit length is
			// already checked. Any other value is the password itself, and this branch skips the
			// length and digit checks.
			if (nPWD.equals("e4"))
				password=phone.substring(phone.length()-4,phone.length());
			else if (nPWD.equals("e6"))
				password=phone.substring(phone.length()-6,phone.length());
			else if (nPWD.equals("e8"))
				password=phone.substring(phone.length()-8,phone.length());
			else 
				password=nPWD;
		}
		  			
		final  ProgressDialog dialog= ProgressDialog.show(h9_win_reg_free_sms.this,"", "正在注册，请稍等 …",true,true);
		dialog.show();

		// Created during the click on the UI thread, so handleMessage runs there. It closes the
		// progress dialog and passes the trimmed "GetMsg" reply to handleRegisterResult.
		@SuppressLint("HandlerLeak") final Handler handler2=new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			dialog.dismiss();
        		Bundle bundle = msg.getData();    
        		String notice =bundle.getString("GetMsg");
        		notice=notice.trim();   	
				handleRegisterResult(notice);

    		}	
    	};
    	// 核对验证码后注册
    	Thread regThread = new Thread(new SmsRegTask(this, codeEdit.getText().toString().trim(), handler2, phone));
    	regThread.start();
    } 
	
	public void handleRegisterResult(String notice){
		// A missing retCode reads as 500, so only an explicit 0 is success. On success,
		// SmsRegCallback receives the whole reply. On failure, the reply's exception text is
		// shown, or an empty message when it is absent.
		int retCode = JsonUtils.getIntOrDefault(notice, "retCode", 500);	
		switch (retCode) {
			case 0:
				DialogBuilder.build(context,"注册成功", "", "确定", new SmsRegCallback(this, notice), null, null, false);
				break; 	
			default:			
				MessageHelper.showMessageDialog(context, "注册失败", JsonUtils.getStringOrDefault(notice, "exception", ""), "确定");	
		}	
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_reg_free_sms);
		
		context = this;
		phoneEdit = (EditText)this.findViewById(R.id.redit_reg_free_phone);
    	passwordEdit = (EditText)this.findViewById(R.id.redit_reg_free_password);
    	inviteEdit = (EditText)this.findViewById(R.id.redit_reg_free_invite);
    	codeEdit = (EditText)this.findViewById(R.id.redit_reg_free_vcode);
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
    	
    	thisText = (TextView)findViewById(R.id.img_hint_code);
    	thisText.setTypeface(gApp.getFontAwesome());
    	
    	waitSeconds = PrefsStore.getInt(context, "APPSP_RegSMSVCODEWaitTime", 60);
    	// Prefilling the phone field stays on unless the pref holds something other than "true".
    	if (PrefsStore.getString(context,"APPSP_RegAutoNumber","true").toLowerCase().equals("true"))
    		phoneEdit.setText(CommonUtils.getPhoneNumber(context));
    	// Only the exact value "false" hides the password rows. Unlike the plain registration
    	// screen, hint_line3 is left visible here.
    	if (PrefsStore.getString(context,"APPSP_RegNeePWD","true").toLowerCase().equals("false")){
    		((RelativeLayout)findViewById(R.id.hint_line)).setVisibility(View.GONE);
    		((RelativeLayout)findViewById(R.id.hint_line2)).setVisibility(View.GONE);  
    		((RelativeLayout)findViewById(R.id.hint_line4)).setVisibility(View.GONE);
    	} 	  	
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Removes a pending countdown tick so it cannot update views after the activity is
		// destroyed.
		handler.removeCallbacks(countdownTask);
	}
}
