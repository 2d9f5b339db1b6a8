/*
 * Runs the login screen: it prefills the account and password from PrefsStore, shows an optional
 * configured image and the app version, prompts for an update when the cached server version code
 * is higher than the installed one, and retags push registration as logged out. Do_Login trims and
 * checks the two fields, shows a progress dialog, sets the button text to an in-progress label and
 * starts a LoginRequestTask on a new thread with a LoginHandler. onLoginResult takes the server
 * response string and resets the button. On retCode 0 it stores the credentials, calls
 * NumberUtil.login and opens the tab host. The other handlers run action strings stored in
 * preferences through ActionRouter.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import h9s2017.g4zft.R;
import app.callhelper.ActionRouter;
import app.callhelper.CommonUtils;
import app.callhelper.JsonUtils;
import app.callhelper.MessageHelper;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import app.callhelper.h9_application;
import h9s2017.g4zft.sip0000publiccs.NumberUtil;
import kz.baidu.push.PushTagUtil;

@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class h9_Win_login extends Activity {

	Context context;
	// account and password hold the trimmed values from the last Do_Login attempt. onLoginResult
	// saves these values, not the current field text, so edits made while a request runs are not
	// stored.
	String account = "";
	String password = "";
	String extraA = "";
	String extraB = "";
	EditText EDT_Account;
	EditText EDT_Password;

	/**
	 * Called when the activity is first created.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h9_win_login);
		context = this;
		EDT_Account = (EditText) this.findViewById(R.id.EDT_Account);
		EDT_Password = (EditText) this.findViewById(R.id.EDT_Password);
		CommonUtils.setupTitleBar(this.getWindow(), getResources().getString(R.string.strPhone), 0,
				false, "Go|注册", (h9_application) getApplication());
		String  tempImg = PrefsStore.getString(context, "APPSP_LoginImg","");
		String[] tempImgs = tempImg.split("⊕");
		if (tempImgs.length >= 2 && tempImgs[0].startsWith("http://") ) {
			h9_application app = (h9_application) this.getApplication();
			String tempLogoUrl= CommonUtils.resolveImageUrl(context, tempImgs[0]);   
			ImageLoader.getInstance()
					.displayImage(tempLogoUrl
							, (ImageView) this.findViewById(R.id.LoginImg)
							, app.getImageOptions());
		}
		EDT_Account.setText( PrefsStore.getString(context, "APPSP_UserID", "")); 
		EDT_Password.setText(PrefsStore.getString(context, "APPSP_UsePWD", "")); 
		// Text class plus password variation masks the prefilled password. Do_SeePwd compares the
		// input type against the visible-password variation alone, so this combined value counts
		// as hidden there.
		EDT_Password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);  
		
		h9_application app = (h9_application) this.getApplication();
		TextView txtAcc = (TextView) this.findViewById(R.id.TXTF_EDTAccount);
		txtAcc.setTypeface(app.getFontAwesome());
		TextView txtPwd = (TextView) this.findViewById(R.id.TXTF_EDTPassword);
		txtPwd.setTypeface(app.getFontAwesome());
		TextView txtSee  = (TextView) this.findViewById(R.id.TXTF_SeePwdBTN );
		txtSee.setTypeface(app.getFontAwesome());
		
		PackageInfo pInfo=CommonUtils.getPackageInfo(context);  
		TextView txtVer  = (TextView) this.findViewById(R.id.TXT_LognVer);
		txtVer.setText("版本："+pInfo.versionName);

		int tempVerCode = pInfo.versionCode;
		int tempSerCode = PrefsStore.getInt(context, "APPSP_versionCode", 0);
		String tempSerNum = PrefsStore.getString(context, "APPSP_versionName","");
		String tempverDoc = PrefsStore.getString(context, "APPSP_versionDoc","");

		// The cached server code defaults to 0, so with nothing cached no prompt appears. Server
		// 12 against installed 10 shows the dialog; 10 against 10 does not.
		if (tempSerCode > tempVerCode)
        {
			MessageHelper.showConfirmDialog(context
		 		   , "发现新版本（"+ tempSerNum +"）"
		 		   , tempverDoc
		 		   , "现在更新"
		 		   ,	"暂不更新"
		 		   ,	"Do_Update"
		 		   ,   ""
		 		   ,   false);

        }

		
		// RegCan defaults to true, so the register row is hidden only when false was stored.
		// INVISIBLE keeps the row's layout space.
		if(PrefsStore.getBoolean(context, "RegCan",true) != true)
		{
			RelativeLayout RYT_Register = (RelativeLayout)this.findViewById(R.id.RYT_Register);
			RYT_Register.setVisibility(View.INVISIBLE);
		}
		
		//推送标签改为未登录
		PushManager.delTags(context,PushTagUtil.toTagList("UZT_IsLogin"));
		// The per-user tag is built from the stored user ID, so this runs before any login
		// overwrites it. With no stored ID the tag removed is just "UID_".
		PushManager.delTags(context,PushTagUtil.toTagList("UID_"+PrefsStore.getString(context, "APPSP_UserID", "")));
		PushManager.setTags(context,PushTagUtil.toTagList("UZT_NotLogin"));
	}
	
	
	public void Do_Login(View v) 
	{
		Button LoginBtn =(Button)this.findViewById(R.id.btnLogin);
		// The button text doubles as an in-progress flag: while it shows the loading label, taps
		// do nothing, so only one login thread runs at a time. onLoginResult restores the text.
		if(LoginBtn.getText().equals("登录中…"))
		{
			
		}else{
			account = EDT_Account.getText().toString().trim();
			password  = EDT_Password.getText().toString().trim();

			// Both values are trimmed first, so whitespace-only input counts as empty and shows a
			// prompt without starting a request.
			if (account.length() < 1) {
				MessageHelper.showMessageDialog(context
						, "提示"
						, "请输入账号或手机号码！ "
						, "确定");
				return;
			}

			if (password.length() < 1) {
				MessageHelper.showMessageDialog(context
						, "提示"
						, "请输入密码！ "
						, "确定");
				return;
			}

			// The dialog is indeterminate and cancelable, and it is handed to the LoginHandler.
			final ProgressDialog dialog = ProgressDialog.show(this, "", "登录中，请稍等 …", true,true);
			
			LoginBtn.setText("登录中…") ;
			//启动登录线程
    		 LoginHandler loginHandler  = new LoginHandler(this,dialog);
    		 // The request runs on a separate plain thread. Both the task and the handler receive
    		 // this activity.
    		 Runnable loginTask = new LoginRequestTask(this,loginHandler);
    		 Thread loginThread    = new Thread(loginTask);
    		 loginThread.start(); 
		}

	}

	
	@SuppressWarnings("deprecation")
	public void Do_PayLogin(View v) 
	{    
		// Opens the card registration screen and closes the login screen, so Back does not return
		// here.
		Intent it = new Intent(context,h9_win_reg_bysyscard.class);	
		startActivity(it);
		finish();
	}

	public void Do_GetPwd(View v) 
	{
		// Each link comes from preferences with an empty default, so an unconfigured link passes
		// "" to ActionRouter.
		ActionRouter.runAction(context, PrefsStore.getString(context, "APPSP_Link_GetPassWord", ""));
	} 

	public void Do_Help(View v) 
	{
		ActionRouter.runAction(context, PrefsStore.getString(context, "APPSP_Link_HelpCenter", ""));
	} 

	public void Do_ADimgClick(View v)
	{
		String  tempImg = PrefsStore.getString(context, "APPSP_LoginImg","");
		String[] tempImgs = tempImg.split("⊕");

		// Only part 1 is run. The length check avoids an index error when the stored value has no
		// separator.
		if (tempImgs.length >= 2 ) {
			ActionRouter.runAction(context, tempImgs[1]);
		}
	}
 
	/**
	 * 密码的显示和隐藏
	 */
	public void Do_SeePwd(View v)
	{
		// After onCreate the type is text|password, which is not equal to the visible variation,
		// so the first tap reveals the password and switches to the eye icon. The second tap
		// matches, so it masks the password again.
		if (this.EDT_Password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
			EDT_Password.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			TextView txtSee  = (TextView) this.findViewById(R.id.TXTF_SeePwdBTN );
			txtSee.setText(getString(R.string.fa_FontAwesome_EyeSlashed));
		}else{
			EDT_Password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			TextView txtSee  = (TextView) this.findViewById(R.id.TXTF_SeePwdBTN );
			txtSee.setText(getString(R.string.fa_FontAwesome_Eye ));
		}
	}
	
	
	/**
	 * 注册
	 */
	public void NavDo_Right(View v)
	{  
		// Finishes after routing so that leaving the registration target does not land back on
		// login.
		ActionRouter.runAction(context, PrefsStore.getString(context, "APPSP_Link_Reg", ""));
		this.finish();
	}
  
	
 
	public void onLoginResult(String response)
    {  
		Button LoginBtn =(Button)this.findViewById(R.id.btnLogin);
		LoginBtn.setText("登  录") ;
		
		String title,message;
		// A missing or unreadable retCode becomes 500, so only an explicit 0 counts as success.
		// Every other code shows the "exception" text, which is empty when absent.
		int retCode=JsonUtils.getIntOrDefault(response, "retCode",500);
		switch (retCode) {
		case 0:     
			//保存登陆信息
			PrefsStore.saveString(context, "APPSP_UserID", account);
			PrefsStore.saveString(context, "APPSP_UsePWD",  password);
			// Committing before the reads below ensures the password read back is the one just
			// saved.
			PrefsStore.commit(context);
		  
			// Prefers the server-assigned account id cached under UINF_Yue_accountid and falls
			// back to the typed account when none is stored.
			String accountId = PrefsStore.getString(context, "UINF_Yue_accountid", account);
			String accountPwd = PrefsStore.getString(context, "APPSP_UsePWD", ""); 
			
			NumberUtil.login(context,  
					ServerApi.serverHost,ServerApi.serverPort, 
					accountId,accountPwd, 6);	

			// The login activity finishes after opening the tab host, so Back leaves the app flow
			// rather than returning to login.
			Intent it = new Intent(context, h9_win_Tab_Host.class);	
			startActivity(it);
			finish();
			break;
		default:
			title = "登录失败";
			message = JsonUtils.getStringOrDefault(response, "exception","");
			MessageHelper.showMessageDialog(context, title, message,"确定");
			break;
		}
    }

 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen and consumes the event; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();	
			return true;
		}
		else {return super.onKeyDown(keyCode, event);}
 
	}

}
