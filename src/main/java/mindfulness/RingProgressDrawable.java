/*
 * Drawable that strokes an outline inside its bounds, either a circle or a rounded rectangle, with
 * a sweep gradient between two fixed colors. onBoundsChange rebuilds the gradient around the new
 * center. draw insets the shape by half the stroke width so the stroke stays within bounds. Alpha
 * and the color filter are applied to the shared paint.
 */
package mindfulness;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public final class RingProgressDrawable extends Drawable {
    public final float strokeWidth;
    public final int colorA;
    public final int colorB;
    /**
     * Null draws a circle; otherwise the value is the corner radius of a rounded rectangle.
     */
    public final Float radius;
    public final Paint paint;
    /**
     * Reused on every draw of the rounded form instead of allocating a new rectangle each time.
     */
    public final RectF bounds;

    public RingProgressDrawable(float strokeWidth, Float radius, int flags) {
        // Bit 8 of flags discards the passed radius, which gives the circle form.
        if ((flags & 8) != 0) {
            radius = null;
        }

        this.strokeWidth = strokeWidth;
        this.colorA = -855638017;
        this.colorB = 872415231;
        this.radius = radius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.bounds = new RectF();
    }

    @Override
    public final void draw(Canvas canvas) {
        float half = this.strokeWidth / 2.0F;
        Paint p = this.paint;
        Float r = this.radius;
        if (r == null) {
            // For example, bounds of 100 by 80 with stroke 4 give 80 / 2 - 2 = 38; nothing is
            // drawn when the result is zero or less.
            float maxRadius = (float)Math.min(this.getBounds().width(), this.getBounds().height()) / 2.0F - half;
            if (!(maxRadius <= 0.0F)) {
                canvas.drawCircle(this.getBounds().exactCenterX(), this.getBounds().exactCenterY(), maxRadius, p);
            }
        } else {
            RectF rect = this.bounds;
            rect.set(this.getBounds().left + half, this.getBounds().top + half, this.getBounds().right - half, this.getBounds().bottom - half);
            if (!(rect.width() <= 0.0F) && !(rect.height() <= 0.0F)) {
                // The corner radius is reduced by half the stroke and floored at 0, so radius 10
                // with stroke 4 gives 8, and radius 1 gives 0.
                float radius = r - half;
                if (radius < 0.0F) {
                    radius = 0.0F;
                }

                canvas.drawRoundRect(rect, radius, radius, p);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the ring leaves its interior and corners
        // uncovered.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Stops are fractions of a turn: colorA peaks at 0.125 and 0.625, half a turn apart, with
        // colorB between them and at both ends so the seam at 0 and 1 matches.
        SweepGradient gradient = new SweepGradient(cx, cy, new int[]{this.colorB, this.colorA, this.colorB, this.colorB, this.colorA, this.colorB, this.colorB}, new float[]{0.0F, 0.125F, 0.3125F, 0.5F, 0.625F, 0.8125F, 1.0F});
        this.paint.setShader(gradient);
    }
}
