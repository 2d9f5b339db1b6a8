package h9s2017.g4zft.ocx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击切换开/关，并通知 SwitchListener
 */
public class ToggleButton extends View {
	private boolean on;
	private SwitchListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** 设为 checked 状态，不回调 */
	public void setChecked(boolean checked) {
		on = checked;
		invalidate();
	}

	/** 设为非 unchecked 状态，不回调 */
	public void setUnchecked(boolean unchecked) {
		// setUnchecked(true) turns the switch off.
		setChecked(!unchecked);
	}

	public void setOnToggleListener(SwitchListener l) {
		listener = l;
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener runs, so onToggle receives the new value.
		setChecked(!on);
		if (listener != null)
			listener.onToggle(on);
		// Still fires any OnClickListener and the accessibility click event, after the toggle.
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), w = getWidth(), r = h / 2;
		paint.setColor(on ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob radius r - 3 leaves a 3 px rim. The centre at r or w - r places it at the off
		// or on end.
		canvas.drawCircle(on ? w - r : r, r, r - 3, paint);
	}
}
