package app.callhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.h9_Win_CallBack_Net;
import h9s2017.g4zft.ocx.ActionCallback;
import h9s2017.g4zft.ocx.DialogBuilder;

/**
 * 呼叫分发：直拨（SIP）或回拨，以及系统电话
 */
public class CallDispatcher {
	/**
	 * 拨号确认开启（USET_CallYN，默认取配置 APPSP_CallYN）时先询问，确定后才呼叫
	 */
	public static void routeCall(Context ctx, String name, String number, int kind, boolean fallback) {
		// If USET_CallYN has been set, it decides. Otherwise confirmation is on only when
		// APPSP_CallYN is exactly "true".
		if (PrefsStore.getBoolean(ctx, "USET_CallYN", PrefsStore.getString(ctx, "APPSP_CallYN", "false").equals("true"))) {
			DialogBuilder.build(ctx, "拨号确认", "呼叫 " + number + " ？", "确定", new ActionCallback() {
				public void onAction() {
					placeCall(ctx, name, number, kind, fallback);
				}
			}, new String[] { "取消" }, null, false);
		} else {
			placeCall(ctx, name, number, kind, fallback);
		}
	}

	/**
	 * 直拨开启（USET_SipSet、系统开关 APPSP_Setting_SiPisOn、账户 UINF_Yue_sipon）时交给 SIP（广播 callsip），否则回拨
	 */
	private static void placeCall(Context ctx, String name, String number, int kind, boolean fallback) {
		// Direct SIP is used unless one of the three flags is exactly "false" or "0". A key that
		// was never set counts as on.
		if (!PrefsStore.getString(ctx, "USET_SipSet", "true").equals("false")
				&& !PrefsStore.getString(ctx, "APPSP_Setting_SiPisOn", "true").equals("false")
				&& !PrefsStore.getString(ctx, "UINF_Yue_sipon", "1").equals("0")) {
			Intent intent = new Intent();
			// Only the number is broadcast. Name, kind and fallback are not passed to the SIP
			// side.
			intent.setAction("h9s2017.g4zft.callsip");
			intent.putExtra("callnumber", number);
			ctx.sendBroadcast(intent);
		} else {
			dialNetCall(ctx, name, number, kind, fallback);
		}
	}

	/**
	 * 回拨：打开回拨等待窗口，由它请求服务器回拨；开启自动接听（USET_AutoAnswer，默认取配置）时自动接听回拨来电
	 */
	public static void dialNetCall(Context ctx, String name, String number, int kind, boolean fallback) {
		// Set before the activity starts, because its onCreate reads this static field.
		h9_Win_CallBack_Net.calledNumber = number;
		// Only the text before the first ⊕ is used. An empty setting splits to [""], which is not
		// "false", so auto-answer then defaults to on.
		String autoAnswer = PrefsStore.getString(ctx, "APPSP_Setting_AutoAnswer", "").split("⊕")[0];
		((h9_application) ctx.getApplicationContext()).setAutoAnswer(
				PrefsStore.getBoolean(ctx, "USET_AutoAnswer", !autoAnswer.equals("false")));
		Intent intent = new Intent(ctx, h9_Win_CallBack_Net.class);
		// Needed because ctx may be an application or service context rather than an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 用系统电话直接呼叫
	 */
	public static void dialNumber(Context ctx, String name, String number) {
		// ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
