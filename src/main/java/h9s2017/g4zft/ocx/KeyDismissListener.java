package h9s2017.g4zft.ocx;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 网页 prompt 对话框：返回键和搜索键不关闭对话框，网页必须得到“确定”或“取消”
 */
class KeyDismissListener implements DialogInterface.OnKeyListener {
	final DialogChromeClient client;

	KeyDismissListener(DialogChromeClient client) {
		this.client = client;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the key, so Back and Search leave the dialog open.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
