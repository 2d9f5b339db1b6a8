/*
 * One-shot global layout listener that sizes the scroll view's pages once measurements exist. It
 * unregisters itself, calls onPrepare and removes the hidden views. It then re-adds each view at
 * the size computeSize returns for the scroll view's measured size, stores child 0's width in
 * owner.edgeOffset and posts a ScrollRunnable.
 */
package app.widget;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final MenuHorizontalScrollView owner;
    private ViewGroup container;
	private View[] views;
    private LayoutCallback callback;

    public ScrollLayoutListener(MenuHorizontalScrollView scrollLayout, ViewGroup viewGroup, View[] childViews, LayoutCallback layoutCallback)
    {
        super();
        owner = scrollLayout;
        container = viewGroup;
        views = childViews;
        callback = layoutCallback;
    }

    @Override
    public void onGlobalLayout()
    {
    	// Unregistering first keeps the addView calls below, which cause another layout, from
    	// running this method again.
    	owner.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        callback.onPrepare();
        // Removes the first views.length children without requesting layout; the loop re-adds them
        // with explicit sizes.
        container.removeViewsInLayout(0, views.length);
        int containerWidth = owner.scrollView.getMeasuredWidth();
        int containerHeight = owner.scrollView.getMeasuredHeight();
        int[] target = new int[2];
        // Reset, then set only when i == 0, so edgeOffset equals child 0's width, for example 312
        // with the ButtonLayoutCallback numbers.
        owner.edgeOffset = 0;
        for (int i = 0; i < this.views.length; i++)
        {
            callback.computeSize(i, containerWidth, containerHeight, target);
            this.views[i].setVisibility(View.VISIBLE);
            container.addView(this.views[i],
            		target[0], target[1]);
	        if (i == 0) {
	        	 owner.edgeOffset += target[0];
	        }
        }
        // Posting delays the scroll until after the current layout pass, when the re-added
        // children have their sizes.
        new Handler().post(new ScrollRunnable(this));
    }
}
