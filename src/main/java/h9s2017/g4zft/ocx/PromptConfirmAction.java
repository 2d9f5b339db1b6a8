package h9s2017.g4zft.ocx;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * 网页 prompt 对话框的“确定”：把输入的文字交给网页
 */
class PromptConfirmAction implements DialogInterface.OnClickListener {
	final DialogChromeClient client;
	private final JsPromptResult result;
	private final EditText input;

	PromptConfirmAction(DialogChromeClient client, JsPromptResult result, EditText input) {
		this.client = client;
		this.result = result;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Reads the field when pressed, so the page gets its current text. Empty input gives "".
		result.confirm(input.getText().toString());
	}
}
