/*
 * Dialog button listener that ignores the click and lets the dialog close.
 */
package app.callhelper;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NoOpDialogListener implements OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
