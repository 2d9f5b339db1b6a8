/*
 * A TextView that paints a circle behind its text and measures itself square. setBackgroundColor
 * sends the circle's colour to a private paint rather than to the view background, and setStroked
 * switches between an outline and a filled disc. The attribute constructor starts with an outline,
 * and the single-argument one starts filled.
 */
package h9s2017.g4zft.ocx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleView extends TextView {
    private Paint paint = new Paint();
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG);

    public CircleView(Context context) {
        super(context);

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);  //抗锯齿效果
    }
    public CircleView(Context context, AttributeSet attrs){
        super(context,attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);   //为绘制出空心圆
        paint.setAntiAlias(true);  //抗锯齿效果
    }
    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStrokeWidth(int width)
    {
        paint.setStrokeWidth(width);
    }

    public void setStroked(Boolean stroked)
    {
        if (stroked.booleanValue())
            paint.setStyle(Style.STROKE);
        else
            paint.setStyle(Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side less 3, so a 100 by 80 view gets 47; the circle is
        // drawn before super.draw so the text lands on top.
        canvas.drawCircle(getWidth()/2, getHeight()/2, Math.max(getWidth(),getHeight())/2-3, paint);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides take the larger measured size, so 120 by 80 becomes 120 by 120.
        int w = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(w, w);

    }

    @Override
    public void setBackgroundColor(int color)//重新设置背景
    {
        paint.setColor(color);
    }

}
