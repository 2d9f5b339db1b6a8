package h9s2017.g4zft.sip0000service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import h9s2017.g4zft.R;
import h9s2017.g4zft.sip0000api.SipServiceProxy;
import h9s2017.g4zft.sip0000publiccs.SipDatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the SIP engine's service (action h9s2017.g4zft.sip0000service.SipService). It has no
 * SIP stack and no network: while it runs, every active row of the accounts table counts as
 * registered, and makeCall records the call (number and account) instead of placing it.
 */
public class SipService extends Service {
	static SipService running;
	/** ids of the registered accounts */
	static final Set<Long> registered = new HashSet<Long>();
	/** each makeCall: "accountId:number" */
	public static final List<String> calls = new ArrayList<String>();

	private final SipServiceProxy binder = new SipServiceProxy() {
		@Override
		public void makeCall(String number, int accountId, Bundle options) throws RemoteException {
			synchronized (registered) {
				if (!registered.contains((long) accountId))
					throw new RemoteException("account " + accountId + " is not registered");
			}
			calls.add(accountId + ":" + number);
			System.out.println("SipService stand-in: makeCall " + number + " from account " + accountId);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		registerAccounts();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		running = null;
		unregisterAll();
		super.onDestroy();
	}

	/** registers the active accounts, drops the others */
	void registerAccounts() {
		SipDatabaseHelper dbHelper = new SipDatabaseHelper(this, getString(R.string.server_db_name), 34);
		Cursor c = dbHelper.getReadableDatabase().query("accounts", new String[]{"id"}, "active=?", new String[]{"1"}, null, null, null);
		synchronized (registered) {
			registered.clear();
			while (c.moveToNext())
				registered.add(c.getLong(0));
		}
		c.close();
		dbHelper.close();
	}

	static void unregisterAll() {
		synchronized (registered) {
			registered.clear();
		}
	}

	static boolean isRegistered(long accountId) {
		synchronized (registered) {
			return registered.contains(accountId);
		}
	}
}
