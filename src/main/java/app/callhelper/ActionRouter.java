/*
 * Turns a text command into an app action. runAction dispatches by prefix: open_active: starts an
 * activity by class name, call: dials or broadcasts a number, open_web: opens a URL in the in-app
 * or an external browser, and other text goes to the fixed command words of runCommand. Activity
 * commands split on ':', call and web commands on '⊙'. Handlers feed commands back into runAction,
 * as startUpdate and the update dialog's Do_Update do, and finish and logout need ctx to be an
 * Activity.
 */
package app.callhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import h9s2017.g4zft.R;
import app.ui.h9_Win_login;
import app.ui.h9_win_WebBro;

public class ActionRouter {
	/**
	 * Every handler exception, such as an index error from too few fields, is swallowed here, so a
	 * bad command does nothing.
	 */
	public static void runAction(Context ctx, String doStr) {// 按前缀分发执行
		try {
			if (doStr.startsWith("open_active:")) {
				openActivity(ctx, doStr);
			} else if (doStr.startsWith("call:")) {
				call(ctx, doStr);
			} else if (doStr.startsWith("open_web:")) {
				openWeb(ctx, doStr);
			} else {
				runCommand(ctx, doStr);
			}
		} catch (Exception e1) {
		}
	}

	public static void openActivity(Context ctx, String doStr) {// 打开窗口
		String[] dospx = doStr.split(":");
		// UMengFeedback does nothing. "open_active:a.B:T:1:0" splits into five parts, so a.B
		// starts with Title T, ShowBKICO 1 and RightIco 0; fewer parts add no extras.
		if (!dospx[1].equals("UMengFeedback")) {

			try {
				Intent cViewIntent = new Intent(ctx, Class.forName(dospx[1]
						.replace("[pkname]", ServerConfig.packageName)));
				if (dospx.length >= 5) {
					cViewIntent.putExtra("Title", dospx[2]);
					cViewIntent.putExtra("ShowBKICO", dospx[3]);
					cViewIntent.putExtra("RightIco", dospx[4]);
				}

				// NEW_TASK permits starting from a non-Activity Context; CLEAR_TOP with SINGLE_TOP
				// reuses an instance of the target already in the task.
				cViewIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				cViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				cViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				cViewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				ctx.startActivity(cViewIntent);
			} catch (ClassNotFoundException e1) {
				MessageHelper.showToast(ctx, false, "启动窗口失败！");
			}
		}
	}

	/**
	 * Format is call:kind⊙name⊙number; a string with fewer than three ⊙-separated parts throws out
	 * of range.
	 */
	public static void call(Context ctx, String doStr) {//打电话
		// "call:cb⊙A⊙123" splits into ["call:cb", "A", "123"], giving name A and number 123.
		String[] dospx = doStr.split("⊙");
		String name = dospx[1];
		String number = dospx[2];

		if (doStr.startsWith("call:cb⊙")) {// 回拨呼叫
			CallDispatcher.routeCall(ctx, name, number,0, false);
		}else if(doStr.startsWith("call:sip⊙")){
			Intent intent = new Intent();   
			// The sip mode does not dial here; it hands the number to receivers of this action.
			intent.setAction("h9s2017.g4zft.callsip");   
			intent.putExtra("callnumber", number);
			ctx.sendBroadcast(intent);
		} else {// 直接呼叫
			CallDispatcher.dialNumber(ctx, name, number);
		}		
	}

	public static void openWeb(final Context ctx, String doStr) {
		String[] dos2px = doStr.split("⊙");
		if (dos2px.length < 3){
			MessageHelper.showToast(ctx, false, "参数错误");
			return;
		}
		// The URL is the third ⊙ part with placeholders filled in.
		String wURL = CommonUtils.replacePlaceholders(ctx, dos2px[2]);
		// '|' binds tighter than '&&', so this needs length over 7 and an http or https prefix;
		// other URLs are ignored silently.
		if (wURL.length() > 7 && wURL.startsWith("http://") | wURL.startsWith("https://")) {
			if (doStr.startsWith("open_web:in⊙")) {// =>打开应用内浏览器
				Intent cViewIntent = new Intent();
				// The in-app browser gets the whole command string, not wURL.
				cViewIntent.putExtra("OpenURLDoStr", doStr);
				cViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				cViewIntent.setClass(ctx, h9_win_WebBro.class);
				ctx.startActivity(cViewIntent);
			} else if (doStr.startsWith("open_web:outdef⊙")) {// =>打开外部浏览器
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wURL)));
			} else if (doStr.startsWith("open_web:outuc⊙")) {
				try {
					Intent intent = new Intent();
					intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setData(Uri.parse(wURL));
					ctx.startActivity(intent);
				} catch (Exception exx) {
					try {
						Intent intent = new Intent();
						intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
						intent.setAction("android.intent.action.VIEW");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setData(Uri.parse(wURL));
						ctx.startActivity(intent);
					} catch (Exception ex2) {
						// After both named browsers fail, "open_web:outdef⊙⊙" + wURL splits into
						// three parts, so the default browser opens wURL.
						openWeb(ctx, "open_web:outdef⊙⊙" + wURL);
						MessageHelper.showToast(ctx, false, "未检测到指定浏览器");
					}
				}
			} else if (doStr.startsWith("open_web:outqq⊙")) {//使用QQ浏览器
				// Same fallback chain as outuc, with the two named browsers tried in reverse
				// order.
				try {
					Intent intent = new Intent();
					intent.setClassName("com.tencent.mtt","com.tencent.mtt.MainActivity");
					intent.setAction("android.intent.action.VIEW");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setData(Uri.parse(wURL));
					ctx.startActivity(intent);
				} catch (Exception ex) {
					try {
						Intent intent = new Intent();
						intent.setClassName("com.UCMobile","com.UCMobile.main.UCMobile");
						intent.setAction("android.intent.action.VIEW");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setData(Uri.parse(wURL));
						ctx.startActivity(intent);
					} catch (Exception ex2) {
						openWeb(ctx, "open_web:outdef⊙⊙" + wURL);
						MessageHelper.showToast(ctx, false, "未检测到指定浏览器");
					}
				}
			} else {
				// Any other mode uses the in-app browser.
				Intent cViewIntent = new Intent();
				cViewIntent.putExtra("OpenURLDoStr", doStr);
				cViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				cViewIntent.setClass(ctx, h9_win_WebBro.class);
				ctx.startActivity(cViewIntent);
			}
		}
	}

	public static void runCommand(final Context ctx,String doStr){// Do脚本
		// Commands are exact words apart from the Do_UMWSQ_ and Do_QQChat_ prefixes; unknown text
		// does nothing, so the update dialog's empty second-button command has no effect.
		if (doStr.equals("finish")) {//关闭当前窗口
			((Activity) ctx).finish();
		} else if (doStr.equals("exit")) { //关闭客户端
			android.os.Process.killProcess(android.os.Process.myPid());//杀掉进程 
		} else if (doStr.equals("Do_OpenNet")) {//打开网络设置
			ctx.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		} else if (doStr.equals("Do_Update")) {
			startUpdate(ctx);
		}else if(doStr.equals("Do_CheckNewVersion")){//检查新版本
			// Versions are compared only if fetchConfig succeeds: installed 12 against stored 13
			// offers the update, whose main button runs Do_Update; 12 against 12 shows the
			// up-to-date toast, and a missing stored code reads as 0.
			if(ServerApi.fetchConfig(ctx)){
				int installedVersion = CommonUtils.getPackageInfo(ctx).versionCode;
				int serverVersion = PrefsStore.getInt(ctx, "APPSP_versionCode", 0);
				String versionName = PrefsStore.getString(ctx, "APPSP_versionName", "");
				String versionDoc = PrefsStore.getString(ctx, "APPSP_versionDoc", "");
				if (serverVersion > installedVersion) {		
					MessageHelper.showConfirmDialog(ctx,
							"发现新版本（" + versionName + "）", versionDoc, "现在更新", "暂不更新",
							"Do_Update", "", true);
				}else{
					MessageHelper.showToast(ctx, false, "已是最新版本，无需更新");
				}	
			}else{
				MessageHelper.showToast(ctx, false, "检查更新失败，请稍后再试");
			}
		} else if(doStr.equals("Do_OkShare")){//OkShare分享
			okShare(ctx);
		} else if (doStr.startsWith("Do_UMWSQ_")) {// 友盟问题反馈
		} else if (doStr.startsWith("Do_QQChat_")) {//打开QQ聊天窗口
			// "Do_QQChat_12345" split on '_' gives ["Do", "QQChat", "12345"], so index 2 is the
			// number.
			String url="mqqwpa://im/chat?chat_type=wpa&uin="+doStr.split("_")[2].trim();
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} 
	}
	
	
	public static void okShare(final Context ctx) {//OKSHARE
		// An empty stored share name means the name prompt comes first; ShareNameConfirmListener
		// then saves the name and shares.
		if (PrefsStore.getString(ctx, "USET_VIPTJR", "").equals("")) {
			View view = LayoutInflater.from(ctx).inflate(R.layout.shard_name_set,null);
			final EditText nameInput = (EditText) view.findViewById(R.id.yqrnames);
			nameInput.setText("");

			AlertDialog.Builder ok = new AlertDialog.Builder(ctx);
			ok.setTitle("分享设置");
			ok.setMessage("输入您的姓名或昵称，让大家更方便知道是您分享的哦！");
			ok.setView(view);
			ok.setPositiveButton("确定", new ShareNameConfirmListener(nameInput,ctx));
			ok.setNegativeButton("取消", new NoOpDialogListener());
			ok.create().show();
		} else {
			kz.okshare.ShareHelper.share(ctx, false, null, false);
		}
	}

	public static void startUpdate(final Context ctx) {// 打开下载地址升级
		// Mode 1 uses the APK link, and any other or missing mode uses the web page link; both
		// open via the outuc mode, and an empty link fails the http check, so nothing opens.
		if (PrefsStore.getInt(ctx, "APPSP_UpdateMode", -1) == 1) {
			runAction(ctx,"open_web:outuc⊙ ⊙" + PrefsStore.getString(ctx, "APPSP_versionDownAPK", ""));
		} else {
			runAction(ctx,"open_web:outuc⊙ ⊙" + PrefsStore.getString(ctx, "APPSP_versionDownWeb", ""));
		}
	}
	
	///////////////////////////////退出登陆专用
	public static void logout(final Context ctx){
		// 清除数据
		PrefsStore.saveString(ctx, "APPSP_UsePWD", "");
		PrefsStore.saveString(ctx, "UINF_Yue_Money", "");// 余额
		PrefsStore.saveString(ctx, "UINF_Yue_Money_FM", "");
		PrefsStore.saveString(ctx, "UINF_Yue_EndDate", "");// 会员到期
		PrefsStore.saveString(ctx, "UINF_Yue_TimeLong", "");// 累计通时
		PrefsStore.saveString(ctx, "UINF_Yue_TaoCanName", "");// 套餐名字
		PrefsStore.saveString(ctx, "UINF_Yue_FeiLvName", "");// 话费套餐
		PrefsStore.saveString(ctx, "UINF_Yue_agentid", "");// 代理服务ID
		PrefsStore.commit(ctx);
		
		// The login screen starts before this Activity finishes; the broadcast then carries the
		// finish action to its receivers.
		ctx.startActivity(new Intent(ctx, h9_Win_login.class));
		((Activity) ctx).finish();
		Intent intent = new Intent();   
		intent.setAction("h9s2017.g4zft.finish");   
		ctx.sendBroadcast(intent);// 发送广播-退出应用
	}
}
