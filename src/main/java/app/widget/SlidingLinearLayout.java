/*
 * LinearLayout whose intercept override only delegates to the superclass, so touch handling
 * matches a plain LinearLayout. Its single constructor takes an AttributeSet, as XML inflation
 * supplies.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingLinearLayout extends LinearLayout {

	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }    
}
