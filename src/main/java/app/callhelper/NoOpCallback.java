package app.callhelper;

import h9s2017.g4zft.ocx.ActionCallback;

/**
 * Dialog callback that does nothing.
 */
class NoOpCallback implements ActionCallback{
	@Override
	public void onAction(){
	}	
}
