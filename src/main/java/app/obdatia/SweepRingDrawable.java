/*
 * Paints a stroked circle inscribed in its bounds, shaded by a sweep gradient. The gradient is
 * rebuilt on every bounds change so its centre follows the drawable.
 */
package app.obdatia;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/** 带扫光渐变的描边圆环。 */
public final class SweepRingDrawable extends Drawable {
    public final Paint paint;
    public final float strokeWidth;
    public final int brightColor;
    public final int dimColor;

    public SweepRingDrawable(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // These are white at 0xCC and 0x33 alpha, which is 80% and 20% opacity.
        this.brightColor = 0xCCFFFFFF;
        this.dimColor = 0x33FFFFFF;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        this.paint = p;
    }

    @Override
    public void draw(Canvas canvas) {
        // Subtracting half the stroke keeps it inside the bounds, so 100×80 bounds with stroke 4
        // give 38. Empty bounds give a radius of zero or less and draw nothing.
        float radius = (Math.min(getBounds().width(), getBounds().height()) / 2.0f) - (strokeWidth / 2.0f);
        if (radius <= 0.0f) {
            return;
        }
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Angles start at 3 o'clock. Each highlight rises over 1/8 turn, falls over 3/16 and stays
        // dim for 3/16, and the pattern repeats every half turn, giving two opposite highlights.
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        int c0 = dimColor;
        int c1 = brightColor;
        // 亮色集中在 1/8 与 5/8 处，其余为暗色。
        paint.setShader(new SweepGradient(
                cx,
                cy,
                new int[]{c0, c1, c0, c0, c1, c0, c0},
                new float[]{0.0f, 0.125f, 0.3125f, 0.5f, 0.625f, 0.8125f, 1.0f}));
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint alpha scales the shader's colours, so this dims both gradient colours together.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
