/*
 * Stores 2 under "USET_AutoAnswerType" in PrefsStore, commits, then calls
 * h9_win_Setting.loadSettings on each action.
 */
package app.ui;

import app.callhelper.PrefsStore;
import h9s2017.g4zft.ocx.ActionCallback;

class AutoAnswerSecondListener implements ActionCallback {

	@Override
	public void onAction() {
		PrefsStore.saveInt(h9_win_Setting.context, "USET_AutoAnswerType", 2);
		PrefsStore.commit(h9_win_Setting.context);
		h9_win_Setting.loadSettings();
	}

}
