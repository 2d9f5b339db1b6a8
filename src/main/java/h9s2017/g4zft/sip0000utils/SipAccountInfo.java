package h9s2017.g4zft.sip0000utils;

/**
 * 账户状态：statusText 为状态文字（在线 / 离线）
 */
public class SipAccountInfo {
	/**
	 * Set from a string resource by SipAccountUtils.getAccountInfo.
	 */
	public String statusText;
}
