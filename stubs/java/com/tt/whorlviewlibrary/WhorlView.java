// Stand-in for the WhorlView library's WhorlView: a loading spinner; while circling it draws an
// arc whose angle follows the clock each time it is drawn.
package com.tt.whorlviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WhorlView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private boolean circling;

  public WhorlView(Context context) {
    this(context, null);
  }

  public WhorlView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WhorlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    paint.setColor(0xFF2196F3);
  }

  public void start() {
    circling = true;
    invalidate();
  }

  public void stop() {
    circling = false;
    invalidate();
  }

  /**
   * Draws one arc and schedules no next frame, so unlike the library's whorl it turns only when
   * something else redraws the view.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    if (!circling) return;
    float inset = paint.getStrokeWidth();
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
    canvas.drawArc(bounds, angle, 270, false, paint);
  }
}
