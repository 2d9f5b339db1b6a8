/*
 * Sizes the pages of the sliding scroll view. Every child gets the parent's full size, except that
 * each child other than index 1 is narrowed by the button's measured width plus
 * ScreenMetrics.scrollThreshold.
 */
package app.widget;

import android.widget.Button;

public class ButtonLayoutCallback implements LayoutCallback {

    private int offset;
    
	private Button button;

    public ButtonLayoutCallback(Button button) {
        super();
        this.button = button;
    }
    
	@Override
	public void onPrepare() {
        // onPrepare must run before computeSize so that offset uses the measured button.
        // scrollThreshold stays 0 until ScreenMetrics.initScreenSize has run.
        offset = button.getMeasuredWidth() + ScreenMetrics.scrollThreshold;
	}

	@Override
    public void computeSize(int childIndex, int parentWidth, int parentHeight, int[] target) {
        target[0] = parentWidth;
        target[1] = parentHeight;
        
        // Example: with a parent 1080 wide, a button 120 wide and a threshold of 648, child 0 gets
        // 1080 - 768 = 312 while child 1 keeps 1080.
        if (childIndex != 1) 
        	target[0] = target[0] - offset;
    }

}
