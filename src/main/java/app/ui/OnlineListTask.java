/*
 * After a one-second wait, asks the server which of the application's phone numbers are online,
 * also sending the stored call-prefix setting. It posts the reply under the GetMsg key to the
 * given handler, the key ContactSyncHandler reads.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.callhelper.AppConfig;
import app.callhelper.CommonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.ServerApi;
import app.callhelper.h9_application;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * 在线通讯异步同步任务
 */
class OnlineListTask implements Runnable {

	final h9_win_Tab_Contact contact;

	private final Handler handler;

	OnlineListTask(h9_win_Tab_Contact contact, Handler handler) {
		this.contact = contact;
		this.handler = handler;
	}

	public void run() {
		// Any exception, including an interrupt, ends the run without posting, so the handler
		// receives no reply.
		try {
			Thread.sleep(1000);
			h9_application application = (h9_application) contact
					.getApplication();
			// The phone list and call prefix go into the URL encoded.
			String response = CommonUtils.fetchUrl(
					MessageFormat.format(ServerApi.apiUrlV40 + "onlinehj&plist={0}&hjqz={1}",
							URLEncoder.encode(application.getPhoneList()), URLEncoder.encode(PrefsStore.getString(
									contact.context,
									"APPSP_Setting_UseSipCallInQZ", ""))),
					AppConfig.onlineListFallback);

			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("GetMsg", response);
			message.setData(data);
			handler.sendMessage(message);
		} catch (Exception e) {
		}
	}
}
