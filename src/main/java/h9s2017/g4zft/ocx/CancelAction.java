package h9s2017.g4zft.ocx;

import android.webkit.JsResult;

/**
 * 网页 confirm 对话框的“取消”
 */
class CancelAction implements ActionCallback {
	final DialogChromeClient client;
	private final JsResult result;

	CancelAction(DialogChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onAction() {
		// The page's confirm() returns false.
		result.cancel();
	}
}
