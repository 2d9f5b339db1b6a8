/*
 * Dialog click handler that ignores the click and changes no settings.
 */
package app.ui;

import android.content.DialogInterface;

class AreaCodeCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
