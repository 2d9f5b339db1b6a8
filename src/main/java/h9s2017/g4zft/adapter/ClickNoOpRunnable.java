/*
 * Runnable whose run does nothing; it only keeps the listener passed in.
 */
package h9s2017.g4zft.adapter;

class ClickNoOpRunnable implements Runnable {
	final DefaultSignatureClickListener clickListener;

	ClickNoOpRunnable(DefaultSignatureClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
	}
}
