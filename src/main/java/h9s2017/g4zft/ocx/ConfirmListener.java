/*
 * Callback for the OK button of a JavaScript confirm dialog; confirming the JsResult makes the
 * page's confirm() call return true.
 */
package h9s2017.g4zft.ocx;

import android.webkit.JsResult;

class ConfirmListener implements ActionCallback {
	final DialogChromeClient client;
	private final JsResult result;
	ConfirmListener ( DialogChromeClient client , JsResult result) 
	{
		this.client=client;
		this.result=result;
	}

	@Override
	public void onAction() 
	{
		result.confirm();
	}
}
