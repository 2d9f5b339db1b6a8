package h9s2017.g4zft.sip0000api;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * SIP 服务接口（AIDL 形式）：用账户 accountId 呼出号码
 */
public interface SipServiceApi extends IInterface {
	/**
	 * Declares RemoteException, as binder interfaces do for calls across processes.
	 */
	void makeCall(String number, int accountId, Bundle options) throws RemoteException;
}
