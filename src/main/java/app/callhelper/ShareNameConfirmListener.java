package app.callhelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

/**
 * Saves the entered share name and shares when it is non-empty; an empty entry clears the key and
 * nothing is shared.
 */
class ShareNameConfirmListener implements OnClickListener{
	private final EditText strName;
	private final Context ctx;
	
	ShareNameConfirmListener(EditText info, Context ctx){
		strName=info;
		this.ctx=ctx;
	}
	public void onClick(DialogInterface dialog, int which) {
		String v = strName.getText().toString();
		if (!v.equals("")) {
			PrefsStore.saveString(ctx, "USET_VIPTJR", v);
			kz.okshare.ShareHelper.share(ctx, false, null, false);

		} else {
			PrefsStore.saveString(ctx, "USET_VIPTJR", "");
		}
		PrefsStore.commit2(ctx);
	}
}
