/*
 * Replaces a WebView's built-in JavaScript alert, confirm and prompt dialogs with app-built ones,
 * and denies geolocation requests. Each dialog handler returns true, which leaves the page script
 * blocked until one of the listener objects confirms or cancels the JsResult it was given. The
 * other overrides just call the base class.
 */
package h9s2017.g4zft.ocx;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class DialogChromeClient extends WebChromeClient {

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog,
			boolean userGesture, Message resultMsg) {
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		// Geolocation is refused for this origin, and with retain set to false the decision is not
		// remembered.
		callback.invoke(origin, false, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		DialogBuilder.build(view.getContext(), "提示", message, "确定",
				new AlertConfirmListener(this, result),
				null, null, false);

		// Returning true tells the WebView that the app handles the alert itself.
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		// Extra button labels and their callbacks are parallel arrays: "取消" at index 0 pairs with
		// CancelAction.
		DialogBuilder.build(view.getContext(), "提示", message, "确定",
				new ConfirmListener(this, result),
				new String[] { "取消" }, new ActionCallback[] { new CancelAction(
						this, result) }, false).show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(view.getContext());
		dlgAlert.setTitle("对话框").setMessage(message);
		// A single-line field prefilled with the page's default value, handed to
		// PromptConfirmAction along with the result.
		EditText et = new EditText(view.getContext());
		et.setSingleLine();
		et.setText(defaultValue);
		dlgAlert
				.setView(et)
				.setPositiveButton("确定",
						new PromptConfirmAction(this, result,
								et))
				.setNeutralButton("取消",
						new PromptCancelAction(this, result));
		dlgAlert.setOnKeyListener(new KeyDismissListener(
				this));
		dlgAlert.create().show();
		return true;

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
	
		super.onRequestFocus(view);
	}

	
}
