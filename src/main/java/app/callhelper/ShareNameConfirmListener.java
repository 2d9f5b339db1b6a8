/*
 * Handles the OK button of the share-name prompt: a non-empty name is stored under USET_VIPTJR and
 * sharing starts, while an empty one stores "" so okShare prompts again next time.
 */
package app.callhelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

class ShareNameConfirmListener implements OnClickListener{
	private final EditText nameInput;
	private final Context ctx;
	
	ShareNameConfirmListener(EditText nameInput, Context ctx){
		this.nameInput=nameInput;
		this.ctx=ctx;
	}
	public void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString();
		if (!name.equals("")) {
			PrefsStore.saveString(ctx, "USET_VIPTJR", name);
			kz.okshare.ShareHelper.share(ctx, false, null, false);

		} else {
			PrefsStore.saveString(ctx, "USET_VIPTJR", "");
		}
		PrefsStore.commit(ctx);
	}
}
