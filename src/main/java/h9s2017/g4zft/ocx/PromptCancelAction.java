package h9s2017.g4zft.ocx;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * 网页 prompt 对话框的“取消”
 */
class PromptCancelAction implements DialogInterface.OnClickListener {
	final DialogChromeClient client;
	private final JsPromptResult result;

	PromptCancelAction(DialogChromeClient client, JsPromptResult result) {
		this.client = client;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The page's prompt() returns null, and the typed text is dropped.
		result.cancel();
	}
}
