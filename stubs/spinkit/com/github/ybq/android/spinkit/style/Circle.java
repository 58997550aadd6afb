package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Android-SpinKit's Circle, which no registry here serves: an indeterminate spinner
 * drawable. It draws a ring arc that turns with the level a ProgressBar sets while it animates.
 */
public class Circle extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Circle() {
        paint.setColor(0xFF1565C0);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        float stroke = Math.max(2f, box.width() / 8f);
        paint.setStrokeWidth(stroke);
        box.inset(stroke, stroke);
        canvas.drawArc(box, getLevel() * 360f / 10000f, 270f, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
