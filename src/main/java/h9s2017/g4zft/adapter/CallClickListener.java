/*
 * Click handler that requests a call by sending a broadcast with action
 * "h9s2017.g4zft.callsiphome". The stored number goes in the "callnumber" extra, and the broadcast
 * is sent through the contact-list adapter's context.
 */
package h9s2017.g4zft.adapter;

import android.content.Intent;
import android.view.View;

class CallClickListener implements View.OnClickListener {

	private final String phoneNumber;

	final h9_adp_Tab_ContactList contactList;

	CallClickListener(h9_adp_Tab_ContactList contactList, String phoneNumber) {
		this.contactList = contactList;
		this.phoneNumber = phoneNumber;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setAction("h9s2017.g4zft.callsiphome");
		intent.putExtra("callnumber", this.phoneNumber);
		this.contactList.ctx.sendBroadcast(intent);
		}
}
