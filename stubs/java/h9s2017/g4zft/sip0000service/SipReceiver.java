package h9s2017.g4zft.sip0000service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the SIP engine's receivers: ACTION_SIP_REQUEST_RESTART re-reads the accounts (starts
 * the service when it is not running), ACTION_OUTGOING_UNREGISTER unregisters every account.
 */
public class SipReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().endsWith("ACTION_OUTGOING_UNREGISTER")) {
			SipService.unregisterAll();
		} else if (SipService.running != null) {
			SipService.running.registerAccounts();
		} else {
			context.startService(new Intent(context, SipService.class));
		}
	}
}
