/*
 * Horizontal scroll view used as a sliding menu that snaps between scroll position 0 (expanded)
 * and a target computed from the list width, toggle button width and
 * ScreenMetrics.scrollThreshold. addLayoutViews adds the pages and registers a
 * ScrollLayoutListener, which sizes them after layout and posts a ScrollRunnable that scrolls by
 * edgeOffset and shows the view. setToggleButton and addLayoutViews must both run before any
 * scroll or touch, because onScrollChanged and snapToTarget dereference listView and toggleButton.
 * The expanded flag is static, so all instances share it.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import h9s2017.g4zft.R;

public class MenuHorizontalScrollView extends HorizontalScrollView {
	
    /**
     * Shared by all instances, and each init resets it to false; true means the view is snapped to
     * 0.
     */
    public static boolean expanded;
    MenuHorizontalScrollView scrollView;
	private Button toggleButton;
	private int lastScrollX;
	ListView listView;
    private int scrollTarget;
    /**
     * Stays -1 until the first ACTION_DOWN; onTouchEvent compares it with 20 pixels.
     */
    private float touchDownX = -1;
    private final int dragLimit = ScreenMetrics.scrollThreshold;
    /**
     * Set by ScrollLayoutListener to child 0's width; it is the initial scroll amount and the
     * reference for the edge checks in onTouchEvent.
     */
    int edgeOffset;
    
	public MenuHorizontalScrollView(Context context) {
		super(context);
        init();
    }

    public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    	this.setHorizontalFadingEdgeEnabled(false);
    	this.setVerticalFadingEdgeEnabled(false);
    	this.scrollView = this;
    	// Hidden until ScrollRunnable has scrolled by edgeOffset, so the unscrolled first layout
    	// is never shown.
    	this.scrollView.setVisibility(INVISIBLE);
    	expanded = false;
    }

    // Snap to either 0 or scrollTarget.
    private void snapToTarget() {
    	// scrollTarget 0 means expanded, and the toggle drawable follows the flag.
    	if (this.scrollTarget == 0) {
    		expanded = true;
    	} else {
    		expanded = false;
    	}
    	this.scrollView.smoothScrollTo(this.scrollTarget, 0);
    	if (expanded) {
    		this.toggleButton.setBackgroundResource(R.drawable.btn_expander_on_bg);
    	} else {
    		this.toggleButton.setBackgroundResource(R.drawable.btn_expander_off_bg);
    	}
    }
    
    public void refreshScroll(Context context) {  
    	if (!expanded) {
    		this.scrollTarget = 0;
    	} else {
    		// Flips the state: a collapsed menu targets 0, an expanded one targets the collapsed
    		// offset. Example: list 1080, button 120, threshold 648 gives 1080 - 120 - 648 = 312.
    		this.scrollTarget = this.listView.getMeasuredWidth() - this.toggleButton.getMeasuredWidth() - this.dragLimit;
    	}
        snapToTarget();    
    }
 
    public void setToggleButton(Button button) {
    	this.toggleButton = button;
    }
    
	public void addLayoutViews(final View[] views, final LayoutCallback callback, ListView lstView) {
		this.listView = lstView;		
        // The scroll view's only child must be a ViewGroup. The views are added hidden, and
        // ScrollLayoutListener later re-adds them with explicit sizes.
        ViewGroup scrollChild = (ViewGroup) this.getChildAt(0);
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.INVISIBLE);
            scrollChild.addView(views[i]);
        }
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        ScrollLayoutListener listener = new ScrollLayoutListener(this, scrollChild, views, callback);
        viewTreeObserver.addOnGlobalLayoutListener(listener);
	}
	
	
	// Prevent the ScrollView from intercepting touch events.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch stream with the children; the view scrolls only through
        // its own onTouchEvent when a touch reaches it.
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The midpoint decides the snap direction on release. With the 312 target above, any l
        // below 156 picks 0 and anything else picks 312.
        if (l < (this.listView.getMeasuredWidth() - this.toggleButton.getMeasuredWidth() - this.dragLimit) / 2) {
        	this.scrollTarget = 0;
        } else {
        	this.scrollTarget = this.listView.getWidth() - this.toggleButton.getMeasuredWidth() - this.dragLimit;
        }
        // Read by the edge check in onTouchEvent.
        this.lastScrollX = l;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {	    	
    	boolean result = false;
    	int x = (int) ev.getRawX();
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		// Recorded before the edge check, so an ignored ACTION_DOWN still sets the start
    		// position.
    		this.touchDownX = (int) ev.getRawX();
    	}

    	// && binds tighter than ||: an event is ignored at scroll 0 with x left of edgeOffset, or
    	// at scroll edgeOffset * 2 with x right of dragLimit. Returning false leaves it
    	// unconsumed.
    	if (this.lastScrollX == 0 && x < this.edgeOffset || this.lastScrollX == this.edgeOffset * 2 && x > this.dragLimit) {
    		// Ignore events at the scrolling edges.
    		return result;
    	}
    	
    	// Scrolling goes to HorizontalScrollView only when expanded or when the touch started at
    	// raw x 20 or less (including the initial -1). In those cases ACTION_UP snaps instead of
    	// scrolling.
    	if (expanded || !(this.touchDownX > 20))
    	{
    		if (ev.getAction() == MotionEvent.ACTION_UP) {
    			snapToTarget();
    			return result;
    		} else {
    			return super.onTouchEvent(ev);
    		}
    	}

        // A touch that starts right of x 20 while collapsed is consumed without scrolling.
        return true;
    }
}
