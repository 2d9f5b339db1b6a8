package kz.pay;

/**
 * 支付宝返回串 resultStatus={9000};memo={...};result={...}：每段的 {} 换成 |，第二段即状态码。
 */
public class PayResult {
	private final String raw;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public String getResult() {
		// For example, resultStatus={9000} becomes resultStatus=|9000|, so segment 1 of a split on
		// | is 9000.
		return raw.replace('{', '|').replace('}', '|');
	}
}
