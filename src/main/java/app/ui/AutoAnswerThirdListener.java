/*
 * Action callback whose onAction does nothing, storing no auto-answer type.
 */
package app.ui;

import h9s2017.g4zft.ocx.ActionCallback;

class AutoAnswerThirdListener implements ActionCallback {

	@Override
	public void onAction() {
	}
}
