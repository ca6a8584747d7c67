/*
 * Draws a soft shadow around a rounded rectangle whose inset, corner radius, blur and color come
 * from resources. onSizeChanged fits the rectangle inside the view by a fixed inset on every side,
 * and onDraw paints it with an outer blur so only the glow outside the rectangle shows.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.soltarex.somo.basework.common.R;

public final class MessageActionsShadowView extends View {
    public final RectF bounds;
    public final float cornerRadius;
    /**
     * Pixel gap kept between each view edge and the rectangle, leaving room for the blur drawn
     * outside it.
     */
    public final int shadowInset;
    public final Paint shadowPaint;

    public MessageActionsShadowView(Context context) {
        super(context);
        this.shadowInset = getResources().getDimensionPixelSize(R.dimen.message_actions_shadow_inset);
        this.cornerRadius = getResources().getDimension(R.dimen.message_actions_corner_radius);
        this.bounds = new RectF();
        Paint ap = new Paint(Paint.ANTI_ALIAS_FLAG);
        ap.setColor(ContextCompat.getColor(context, R.color.message_actions_shadow));
        final float blurRadius = getResources().getDimension(R.dimen.message_actions_shadow_blur);
        // An OUTER blur paints only outside the shape, so the rectangle's interior stays clear and
        // only the halo is seen.
        final MaskFilter mf = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER);
        ap.setMaskFilter(mf);
        this.shadowPaint = ap;
        // Drawn in a software layer so the blur mask filter takes effect, and kept out of the
        // accessibility tree.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public ViewGroup parent;

    public static final int DEFAULT_STATE = 0x00000000;

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int inset = this.shadowInset;
        // Example: a 200 by 80 view with an inset of 12 gets a rectangle from (12, 12) to (188,
        // 68).
        bounds.set(
                inset,
                inset,
                w - inset,
                h - inset
        );
    }
}
