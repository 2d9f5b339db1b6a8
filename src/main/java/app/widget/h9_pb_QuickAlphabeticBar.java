/*
 * Vertical "@" plus A–Z index bar drawn on an ImageButton. A touch maps y to one of 27 letter
 * slots, scrolls the ListView to that letter's position from letterPositions, highlights the
 * letter and puts it in a popup TextView. setListView and setLetterPositions must be called before
 * touches, and initPopup before a touch reaches a mapped letter, since onTouchEvent dereferences
 * all three. The Handler created in initPopup posts ShowPopupRunnable and HidePopupRunnable.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import h9s2017.g4zft.R;

import java.util.HashMap;

public class h9_pb_QuickAlphabeticBar extends ImageButton{

	private float barHeight;
	/**
	 * 27 slots; index 0 is "@".
	 */
	private String[] letters = { "@", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	/**
	 * Maps a letter string to its list position; values are cast to Integer, so any other value
	 * type throws ClassCastException.
	 */
	private HashMap letterPositions;
	private ListView listView;
	Paint paint = new Paint();
	TextView popupText;
	boolean pressed = true;
	/**
	 * -1 means no letter is highlighted.
	 */
	int selectedIndex = -1;
	private Handler handler;

	public h9_pb_QuickAlphabeticBar(Context context) {
		super(context);
	}

	public h9_pb_QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public h9_pb_QuickAlphabeticBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBarHeight(float height) {
		barHeight = height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setBarHeight(h);// 布局后按实际高度计算触摸的字母
	}

	public void initPopup(Activity activity) {
		popupText = (TextView) activity.findViewById(R.id.pb_fast_position);
		popupText.setVisibility(View.INVISIBLE);
		handler = new Handler();
	}

	public void setListView(ListView lv) {
		listView = lv;
	}

	public void setLetterPositions(HashMap map) {
		letterPositions = map;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewHeight = getHeight();
		int width = getWidth();
		// Integer slot height: a bar 540 high gives 20 per letter.
		int slotHeight = viewHeight / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(R.color.pb_fast_position_bkg));
			paint.setTextSize(34);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.app_text_number_color));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;

			// Each baseline sits at the bottom of its slot, so letter i is drawn at y = 20 * (i +
			// 1) in the 540 example.
			float yPos = slotHeight * i + slotHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting stops the highlight colour and bold text from carrying over to the next
			// letter.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		// Uses barHeight, which follows the drawn height once the bar is laid out.
		final int newSelectedIndex = (int) (y / (barHeight / letters.length));

		// Jump the list to the section of the touched letter.
		if (newSelectedIndex > -1 && newSelectedIndex < letters.length) {
			// Example: barHeight 540 makes each slot 20; y = 95 gives 4.75, which truncates to 4,
			// "D". A y just above the top, such as -5, truncates to 0, "@".
			String key = letters[newSelectedIndex];
			// A letter absent from the map leaves the list and popup text unchanged.
			if (letterPositions.containsKey(key)) {
				int pos = (Integer) letterPositions.get(key);
				// Header views come before data rows in ListView positions, so two headers and
				// position 10 select row 12.
				if (listView.getHeaderViewsCount() > 0) {
					listView.setSelectionFromTop(
							pos + listView.getHeaderViewsCount(), 0);
				} else {
					listView.setSelectionFromTop(pos, 0);
				}
				popupText.setText(letters[newSelectedIndex]);
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			if (oldSelectedIndex != newSelectedIndex) {
				// Only indices above 0 are highlighted, so "@" can move the list but is never
				// highlighted.
				if (newSelectedIndex > 0 && newSelectedIndex < letters.length) {
					selectedIndex = newSelectedIndex;
					invalidate();
				}
			}
			// handler is null until initPopup, so the popup is not shown before that.
			if (handler != null) {
				handler.post(new ShowPopupRunnable(this));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != newSelectedIndex) {
				if (newSelectedIndex > 0 && newSelectedIndex < letters.length) {
					selectedIndex = newSelectedIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			// Release clears the selection and hides the popup through a posted runnable.
			selectedIndex = -1;
			if (handler != null) {
				handler.post(new HidePopupRunnable(this));
			}
			break;
		}

		return super.onTouchEvent(event);
	}
}
