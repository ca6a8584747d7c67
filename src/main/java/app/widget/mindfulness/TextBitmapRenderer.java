/*
 * Draws one line of text into an ARGB_8888 bitmap by setting up an off-screen TextView, measuring
 * and laying it out, then drawing it onto a canvas backed by the new bitmap. A font loaded from
 * resources is kept in a static volatile field that every call shares, and it is filled under a
 * lock on the singleton. Any Throwable during this work is captured as a Kotlin Result failure and
 * turned into a null return, as are empty text and a zero-size measurement.
 */
package app.widget.mindfulness;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.soltarex.somo.feature.history.R;

import kotlin.Result.Failure;

public final class TextBitmapRenderer {
    /**
     * Read without locking on the fast path; volatile makes a font written inside the synchronized
     * block visible to other threads.
     */
    public static volatile Typeface cachedTypeface;
    public static final TextBitmapRenderer INSTANCE = new TextBitmapRenderer();

    public final Bitmap renderTextToBitmap(Context context, String text, float textSizeDp, int textColor, int maxWidthDp) {
        Object failure;
        Object result;
        if (text.length() == 0) {
            return null;
        }
        try {
            float density = context.getResources().getDisplayMetrics().density;
            TextView textView = new TextView(context);
            // The size is in pixels, so the dp size is scaled here; 14dp at density
            // 3 gives 42px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDp * density);
            textView.setTextColor(textColor);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(false);
            Typeface typeface = cachedTypeface;
            if (typeface == null) {
                // Double-checked locking: the field is read again under the lock, so two threads
                // racing past the first null check load the font only once.
                synchronized (this) {
                    typeface = cachedTypeface;
                    if (typeface == null) {
                        try {
                            // A load that throws is wrapped as a Failure and mapped to null below,
                            // so rendering goes on with a null typeface.
                            failure = ResourcesCompat.getFont(context, R.font.ping_fang_sc_medium);
                        } catch (Throwable t) {
                            failure = new Failure(t);
                        }
                        typeface = (Typeface) (failure instanceof Failure ? null : failure);
                        // A missing font is not cached, so later calls try again
                        if (typeface != null) {
                            cachedTypeface = typeface;
                        }
                    }
                }
            }
            textView.setTypeface(typeface);
            textView.setText(text);
            // AT_MOST caps the width so long text ellipsizes;
            // 200dp at density 2.5 caps at 500px. A zero or negative maxWidthDp means UNSPECIFIED,
            // so width follows the text.
            textView.measure(maxWidthDp > 0 ? View.MeasureSpec.makeMeasureSpec((int) (maxWidthDp * density), View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            // Text that measures to zero width or height yields null before createBitmap, which
            // throws on non-positive sizes.
            if (textView.getMeasuredWidth() <= 0 || textView.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap createBitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            result = createBitmap;
            textView.draw(new Canvas(createBitmap));
        } catch (Throwable t) {
            result = new Failure(t);
        }
        return (Bitmap) (result instanceof Failure ? null : result);
    }
}
