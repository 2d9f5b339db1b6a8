/*
 * Handles the online-list reply posted under GetMsg. On retCode 0 it stores the comma-separated
 * online numbers in the application, records the sync time and reloads all contacts.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import h9s2017.g4zft.R;
import app.callhelper.JsonUtils;
import app.callhelper.PrefsStore;
import app.callhelper.h9_application;

/**
 * 在线通讯刷新处理器
 */
class ContactSyncHandler extends Handler {
	final h9_win_Tab_Contact contact;

	private final h9_application application;

	ContactSyncHandler(h9_win_Tab_Contact contact,
			h9_application application) {
		this.contact = contact;
		this.application = application;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String result = msg.getData().getString("GetMsg").trim();
		System.out.println("---MyPhoneList-------------------数据-" + result);
		int retCode = JsonUtils.getIntOrDefault(result, "retCode", 500);
		if (retCode == 0) {
			application.setOnlineList(JsonUtils.getStringOrDefault(result, "online", "")
					.split(","));
			contact.queryHandler = new ContactQueryHandler(contact,
					contact.getContentResolver());
			// The sync time is stored as text, in whole seconds since the epoch.
			long syncSeconds = System.currentTimeMillis() / 1000;
			PrefsStore.saveString(contact.context, "APPSP_Catch_SIPTXL_Last",
					syncSeconds + "");
			contact.queryAllContacts();
		}
		// The refresh icon stops animating whether or not the sync succeeded.
		contact.findViewById(R.id.refresh_txt).clearAnimation();
	}
}
