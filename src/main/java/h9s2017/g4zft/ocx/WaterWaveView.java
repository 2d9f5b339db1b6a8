/*
 * Animates ripple rings that spread from the view's centre, fading in and out as they grow. Each
 * onDraw advances the rings with updateWaves, draws them and schedules the next frame 25 ms later,
 * so the animation runs as long as the view keeps drawing. Rings are kept newest first; each
 * starts at radius 0, grows by speed each frame, widens from startWidth to endWidth, and is
 * dropped once past maxRadius plus half its width. configure and onLayout clear the rings so that
 * changes start fresh.
 */
package h9s2017.g4zft.ocx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaterWaveView extends View {
    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * CycleInterpolator(0.5f) gives sin(π·t), which is 0 at t=0, 1 at t=0.5 and 0 again at t=1; it
     * sets ring alpha from radial progress.
     */
    private Interpolator interpolator = new CycleInterpolator(0.5f);

    float startWidth ;
	private float endWidth;
	private float speed;
	private float maxRadius;
	private float spacing;
	

    private float centerRadius;

	private float centerX;

    private float centerY;

    private boolean circumscribed = false;
    
    private final List waves = new ArrayList();
    private WaveRing spareWave;
	int color;

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        initDefaults();
    }
    
    public WaterWaveView(Context context)
    {
      super(context);
      this.strokePaint = new Paint();
      this.strokePaint.setAntiAlias(true);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.fillPaint = new Paint();
      this.fillPaint.setAntiAlias(true);
      this.fillPaint.setStyle(Paint.Style.FILL);
      initDefaults();
    }
    
    private void initDefaults()
    {
        // Defaults: spacing 50, speed 4 per frame, width 4 growing to 15, grey.
        configure(50f, 4f, 4f, 15f, Color.parseColor("#969696"));
    }
    
    private void updateWaves()
    {
      WaveRing firstWave = null;
      if (!this.waves.isEmpty()) {
        firstWave = (WaveRing)this.waves.get(0);
      }
      // Start a new ring once the newest one has moved far enough out
      if ((firstWave == null) || (firstWave.radius >= this.spacing))
      {
        WaveRing newWave;
        if (this.spareWave != null)
        {
          newWave = this.spareWave;
          this.spareWave = null;
          newWave.reset();
        }
        else
        {
          newWave = new WaveRing();
        }
        this.waves.add(0, newWave);
      }
      float widthRange = this.endWidth - this.startWidth;
      int count = this.waves.size();
      for (int index = 0; index < count; index++)
      {
        WaveRing wave = (WaveRing)this.waves.get(index);
        float progress = wave.radius / this.maxRadius;
        if (progress > 1.0F) {
          progress = 1.0F;
        }
        // Width comes from the position before this frame's move: with maxRadius 100 and radius
        // 50, progress 0.5 gives 4 + 11 × 0.5 = 9.5.
        wave.strokeWidth = (widthRange * progress + this.startWidth);
        wave.radius += this.speed;
        // Alpha goes into the top byte and the colour's RGB is kept: progress 0.5 gives alpha 255,
        // and progress 0.25 gives about 180.
        int alpha = (int)(255.0F * this.interpolator.getInterpolation(progress)) << 24;
        int rgb = 0xFFFFFF & this.color;
        wave.color = (alpha | rgb);
      }
      // Only the oldest ring is tested, so at most one ring is removed per frame; the list is
      // never empty here. With maxRadius 100 and width 15, the ring goes once its radius passes
      // 107.5.
      if (((WaveRing)this.waves.get(count - 1)).radius > this.maxRadius + ((WaveRing)this.waves.get(count - 1)).strokeWidth / 2.0F) {
        this.waves.remove(count - 1);
      }
    }

    public void reset() {
        this.waves.clear();
        this.postInvalidate();
    }
    
    public void configure(float ringSpacing, float ringSpeed, float ringStrokeWidth, float ringStrokeEndWidth, int ringColour)
    {
      this.spacing = ringSpacing;
      this.speed = ringSpeed;
      this.startWidth = ringStrokeWidth;
      this.endWidth = ringStrokeEndWidth;
      setColor(ringColour);
      reset();
    }

    public void setColor(int color) {
        this.color = color;
        this.fillPaint.setColor(this.color);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
      super.onDraw(canvas);
      updateWaves();
      Iterator iterator = this.waves.iterator();
      while (iterator.hasNext())
      {
        WaveRing wave = (WaveRing)iterator.next();
        this.strokePaint.setColor(wave.color);
        this.strokePaint.setStrokeWidth(wave.strokeWidth);
        canvas.drawCircle(this.centerX, this.centerY, wave.radius, this.strokePaint);
      }
      if (this.centerRadius > 0.0F) {
        canvas.drawCircle(this.centerX, this.centerY, this.centerRadius, this.fillPaint);
      }
      this.postInvalidateDelayed(25);
    }
    
    @Override 
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) { 
       super.onLayout(changed, left, top, right, bottom); 
       this.centerX = (getWidth() / 2);
       this.centerY = (getHeight() / 2);
       float radius;
      // circumscribed is always false here, so maxRadius is half the shorter side.
      if (this.circumscribed) {
         radius = (float)Math.sqrt(this.centerX * this.centerX + this.centerY * this.centerY);
      } else {
          radius = Math.min(this.centerX, this.centerY);
      }
      // Rings restart only when the size actually changes, so relayouts at the same size keep the
      // animation going.
      if (this.maxRadius != radius) {
         this.maxRadius = radius;
         reset();
      }
    }
    
    private class WaveRing
    {
      public int color;
      public float radius;
      public float strokeWidth;
      public WaveRing()
      {
        reset();
      }
      public void reset()
      {
        this.radius = 0.0F;
        // Reads the outer view's current startWidth and color, so a reset ring uses the latest
        // configure values.
        this.strokeWidth = startWidth;
        this.color = WaterWaveView.this.color;
      }
    }
    
}
