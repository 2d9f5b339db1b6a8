package h9s2017.g4zft.sip0000api;

import android.os.Binder;
import android.os.IBinder;

/**
 * SIP 服务接口的 Stub：服务端继承它实现 makeCall，客户端用 asInterface 取得接口（服务在本进程内）
 */
public abstract class SipServiceProxy extends Binder implements SipServiceApi {
	private static final String DESCRIPTOR = "h9s2017.g4zft.sip0000api.SipServiceApi";

	public SipServiceProxy() {
		attachInterface(this, DESCRIPTOR);
	}

	public static SipServiceApi asInterface(IBinder binder) {
		// queryLocalInterface finds only a Stub in this process. A binder from another process
		// yields null, never a proxy.
		return binder == null ? null : (SipServiceApi) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
