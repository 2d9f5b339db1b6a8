/*
 * Runs after the pages are sized: scrolls by edgeOffset so that child 0 moves out of view, then
 * shows the scroll view and its list.
 */
package app.widget;

import android.view.View;

class ScrollRunnable implements Runnable
{
	final ScrollLayoutListener listener;

	ScrollRunnable(final ScrollLayoutListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.owner.scrollView.scrollBy(listener.owner.edgeOffset, 0);
		listener.owner.scrollView.setVisibility(View.VISIBLE);
		listener.owner.listView.setVisibility(View.VISIBLE);
	}
}
