/*
 * Draws a centred ring whose size, opacity and glow come from three public fields: ringScale,
 * alpha and pulseProgress. maxRadius is fixed at construction and sets both the ring's scale and
 * its stroke width. When pulseProgress is large enough, a radial glow is painted first and the
 * ring stroke is drawn on top of it.
 */
package app.mindfulness3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.soltarex.somo.feature.history.R;

public final class PulseRingView extends View {
    public float alpha;
    public float pulseProgress;
    public final Paint glowPaint;
    public final float maxRadius;
    public float ringScale;
    public final Paint ringPaint;

    public PulseRingView(Context context, float maxRadius) {
        super(context);
        this.maxRadius = maxRadius;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(ContextCompat.getColor(context, R.color.mindfulness_pulse_ring));
        // The stroke is maxRadius divided by 29 but never thinner than 1 px, so 290 gives 10 and
        // 20 gives 1.
        ring.setStrokeWidth(Math.max(1.0f, maxRadius / 29.0f));
        ringPaint = ring;
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.setStyle(Paint.Style.FILL);
        glowPaint = glow;
        ringScale = 0.28f;
        // Not clickable or focusable, so the view does not consume touches.
        setClickable(false);
        setFocusable(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float innerRadius;
        if (maxRadius <= 0.0f || alpha <= 0.001f) {
            return;
        }
        float centerX = ((float) getWidth()) / 2.0f;
        float centerY = ((float) getHeight()) / 2.0f;
        float ringRadius = maxRadius * ringScale;
        // maxRadius times ringScale is halved and half the stroke is removed. For example,
        // maxRadius 290 and ringScale 0.28 give 81.2 / 2 - 5 = 35.6. A result of zero or less
        // skips all drawing below.
        float outerR = (ringRadius / 2.0f) - (ringPaint.getStrokeWidth() / 2.0f);
        if (outerR < 0.0f) {
            outerR = 0.0f;
        }
        if (!(outerR <= 0.0f)) {
            float expansion = pulseProgress * 0.6f;
            // 扩散足够大时在圆环外绘制向外淡出的光晕
            if (expansion > 0.5f && alpha > 0.001f) {
                // With pulseProgress 100, expansion is 60, pillRadius is 95.6, strokeT is about
                // 0.372 and innerStop about 0.279. The gradient is soft white to 0.279, full glow
                // white at the ring radius, then transparent at 95.6.
                float pillRadius = outerR + expansion;
                float strokeT = kotlin.ranges.RangesKt.coerceIn(outerR / pillRadius, 0.0f, 1.0f);
                int glowAlpha = kotlin.ranges.RangesKt.coerceIn((int) (alpha * 0.88f * 255.0f), 0, 255);
                float innerStop = kotlin.ranges.RangesKt.coerceIn(0.75f * strokeT, 0.0f, strokeT);

                // At alpha 1 the glow peaks at 224 and the inner fill sits at 90% of that, 201.
                int softCritical = (int) (((float) glowAlpha) * 0.9f);
                softCritical = kotlin.ranges.RangesKt.coerceIn(softCritical, 0, 255);
                int softColor = Color.argb(softCritical, 255, 255, 255);
                int criticalAlpha = glowAlpha;
                int criticalColor = Color.argb(criticalAlpha, 255, 255, 255);
                float[] stops = {0.0f, innerStop, strokeT, 1.0f};
                RadialGradient shader = new RadialGradient(centerX, centerY, pillRadius, new int[]{
                        softColor, softColor,
                        criticalColor,
                        0
                }, stops, Shader.TileMode.CLAMP);
                glowPaint.setShader(shader);
                canvas.drawCircle(centerX, centerY, pillRadius, glowPaint);
                innerRadius = outerR;
            } else {
                innerRadius = outerR;
            }
            Paint paint = ringPaint;
            // Paint.setAlpha replaces the alpha of the resource colour, so the ring's opacity
            // comes only from the alpha field.
            paint.setAlpha(kotlin.ranges.RangesKt.coerceIn((int) (alpha * 255.0f), 0, 255));
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
        }
    }
}
