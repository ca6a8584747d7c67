/*
 * Renders one line of text into an ARGB bitmap. It builds an off-screen TextView, measures it and
 * lays it out, then draws it onto a canvas the size of the measured view. A font resource is
 * loaded lazily into a static volatile field that every call shares, using double-checked locking
 * on the singleton. Empty text, a zero-size measurement and any exception thrown inside the try
 * block all give null instead of an error.
 */
package app.calendar;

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

public final class TextBitmapRenderer {

    /**
     * Volatile, so a typeface written under the lock is seen by threads that read it without the
     * lock. It stays null until a load succeeds, so a failed load is tried again on the next call.
     */
    public static volatile Typeface cachedTypeface;
    public static final TextBitmapRenderer INSTANCE = new TextBitmapRenderer();

    /**
     * Text must not be null: its length is read before the try block, so a null throws instead of
     * returning null.
     */
    public final Bitmap renderTextToBitmap(Context context, String text, float textSizeSp, int textColor, int maxWidthDp) {
        if (text.length() == 0) {
            return null;
        }
        Object result;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            TextView tv = new TextView(context);
            // The size is in pixels. Scaling by density alone ignores the user's font scale, so 14 at
            // density 3 gives 42 px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp * density);
            tv.setTextColor(textColor);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setIncludeFontPadding(false);

            // the font is loaded once and shared; a failed load leaves the default font
            Typeface typeface = cachedTypeface;
            if (typeface == null) {
                synchronized (this) {
                    // Read again inside the lock because another thread may have stored the font
                    // while this one waited.
                    typeface = cachedTypeface;
                    if (typeface == null) {
                        Object font;
                        try {
                            font = ResourcesCompat.getFont(context, R.font.ping_fang_sc_medium);
                        } catch (Throwable e) {
                            font = new kotlin.Result.Failure(e);
                        }
                        // A failure becomes null, which is not cached, and setTypeface(null) then
                        // keeps the default.
                        typeface = (Typeface) (font instanceof kotlin.Result.Failure ? null : font);
                        if (typeface != null) {
                            cachedTypeface = typeface;
                        }
                    }
                }
            }

            tv.setTypeface(typeface);
            tv.setText(text);
            // For example, 100 dp at density 2.75 allows at most 275 px, and longer text is cut
            // with an end ellipsis because of the single-line settings above. Zero or negative
            // means no width limit.
            if (maxWidthDp > 0) {
                // width is capped at maxWidthDp
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int) ((float) maxWidthDp * density), View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(widthSpec, heightSpec);
            } else {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(widthSpec, heightSpec);
            }
            // Layout gives the view its bounds; without it, draw would paint nothing.
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

            // Bitmap.createBitmap rejects zero dimensions, so this returns null before that call.
            if (tv.getMeasuredWidth() <= 0 || tv.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(tv.getMeasuredWidth(), tv.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            result = bitmap;
            Canvas canvas = new Canvas(bitmap);
            tv.draw(canvas);
        } catch (Throwable e) {
            result = new kotlin.Result.Failure(e);
        }

        return (Bitmap) (result instanceof kotlin.Result.Failure ? null : result);
    }
}
