/*
 * Keeps host.sipApi in step with the SIP service binding; it is null before connection and after
 * disconnection, and CallReceiver places calls through it.
 */
package app.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import h9s2017.g4zft.sip0000api.SipServiceProxy;

// SIP 服务连接：连上时取得 sipApi 接口，断开时置空
class SipServiceConnection implements ServiceConnection {
	final h9_win_Tab_Host host;
	SipServiceConnection(h9_win_Tab_Host host) { this.host = host; }

	@Override
	public void onServiceConnected(ComponentName name,
			IBinder binder) {
		this.host.sipApi = SipServiceProxy.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.host.sipApi = null;
	}
}
