/*
 * Sizing hook for the scroll view's layout pass: onPrepare runs once, then computeSize runs for
 * each child and writes width into target[0] and height into target[1].
 */
package app.widget;

public interface LayoutCallback {

	public void onPrepare();
	
    public void computeSize(int childIndex, int parentWidth, int parentHeight, int[] target);

}
