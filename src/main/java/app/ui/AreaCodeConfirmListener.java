/*
 * Dialog confirm handler that saves the EditText's text under the "USET_QuHao" key, commits it,
 * then calls h9_win_Setting.loadSettings.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.callhelper.PrefsStore;

class AreaCodeConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	
	AreaCodeConfirmListener(EditText text){
		input = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String areaCode = input.getText().toString();
		// Both branches store the typed text unchanged, an empty string included.
		if(!areaCode.equals(""))
			PrefsStore.saveString(h9_win_Setting.context, "USET_QuHao", areaCode);
		else 
			PrefsStore.saveString(h9_win_Setting.context, "USET_QuHao", "");
		PrefsStore.commit(h9_win_Setting.context);
		h9_win_Setting.loadSettings();		
	}
	
	
}
