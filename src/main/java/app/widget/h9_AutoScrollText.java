package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 跑马灯：文字从左端开始向左滚动，移出后从右端再进入；speed 为每帧移动的像素
 */
public class h9_AutoScrollText extends TextView {
	private float step = 0f;
	private float speed = 0.5f;
	private float viewWidth = 0f;
	private boolean scrolling = false;

	public h9_AutoScrollText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initScroll(WindowManager windowManager, int textColor, float speed) {
		setTextColor(textColor);
		this.speed = speed;
		this.viewWidth = windowManager.getDefaultDisplay().getWidth();
		// Starting with step equal to the screen width puts x = viewWidth - step at 0, so the text
		// first appears at the left edge.
		this.step = this.viewWidth;
	}

	public void startScroll() {
		scrolling = true;
		invalidate();
	}

	public void stopScroll() {
		scrolling = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();
		float textLength = getPaint().measureText(text);
		getPaint().setColor(getCurrentTextColor());
		canvas.drawText(text, viewWidth - step, getTextSize() + getPaddingTop(), getPaint());
		if (scrolling) {
			step += speed;
			// Past this point the text has fully left the view. Resetting step to 0 brings it in
			// from the right edge. With width 720 and text 300, it resets once step exceeds 1020.
			if (step > viewWidth + textLength)
				step = 0f;
			invalidate();
		}
	}
}
