/*
 * Draws outlined text by rendering it twice per frame: a thick bold pass in strokeColor, then a
 * plain pass in fillColor on top. Colours come from the constructors or from the StrokeTextView
 * styleable attributes.
 */
package h9s2017.g4zft.ocx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint.Style;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import h9s2017.g4zft.R;

import java.lang.reflect.Field;

@SuppressLint("Recycle")
public class StrokeTextView extends TextView {
	int strokeColor;
	int fillColor;

	private boolean outlineEnabled = true;
	/**
	 * This is TextView's own paint, so the changes made in onDraw affect what super.onDraw draws.
	 */
	TextPaint textPaint = getPaint();

	public StrokeTextView(Context context, int strokeColor, int fillColor) {
		super(context);
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.StrokeTextView);
		// The 0xFFFFFF default has a zero alpha byte, so a colour left unset draws fully
		// transparent.
		fillColor = ta.getColor(R.styleable.StrokeTextView_fillColor,
				0xFFFFFF);
		strokeColor=ta.getColor(R.styleable.StrokeTextView_strokeColor,
				0xFFFFFF);
		ta.recycle();
	}

	public StrokeTextView(Context context, AttributeSet attrs,
			int defStyle,  int strokeColor, int fillColor) {
		super(context, attrs, defStyle);
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}

	/**
	 * Sets TextView's private mCurTextColor by reflection as well as the paint, so TextView's own
	 * drawing uses this colour. If reflection fails, the trace is printed and only the paint is
	 * set.
	 */
	private void applyTextColor(int color) {
		try {
			Field field = TextView.class.getDeclaredField("mCurTextColor");
			field.setAccessible(true);
			field.set(this, Integer.valueOf(color));
			field.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		this.textPaint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the thick outline first, then the plain fill on top of it
		if (this.outlineEnabled) {
			applyTextColor(strokeColor);
			// Width 5 with FILL_AND_STROKE makes the glyphs fatter than in the second pass, so a
			// rim of strokeColor shows around the fill.
			this.textPaint.setStrokeWidth(5);
			this.textPaint.setStyle(Style.FILL_AND_STROKE);
			this.textPaint.setFakeBoldText(true);
			this.textPaint.setShadowLayer(1, 0, 0, 0);
			super.onDraw(canvas);

			applyTextColor(fillColor);
			this.textPaint.setStrokeWidth(0);
			this.textPaint.setStyle(Style.FILL_AND_STROKE);
			this.textPaint.setFakeBoldText(false);
			this.textPaint.setShadowLayer(0, 0, 0, 0);
		}
		super.onDraw(canvas);
	}
}
