/*
 * Turns text into bitmaps for RemoteViews image views. bindText and renderLines both go through
 * renderText. renderText lays out an off-screen TextView at most 130dp wide, with a font from
 * FontManager, and draws it into an ARGB_8888 bitmap. Empty text, a zero-size layout or any
 * exception gives null, and callers then leave the image untouched. loadFont supplies the medium
 * font and is also the fallback when the regular font is missing.
 */
package app.privarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltarex.somo.basework.common.font.FontManager;
import com.soltarex.somo.basework.common.font.SomoFont;

import java.util.ArrayList;
import java.util.List;

public final class GlowTextRenderer {
    /**
     * A null text becomes "". renderText returns no bitmap for it, so the view keeps its old image
     * but gets an empty content description. A maxLines below 1 is raised to 1 before rendering.
     */
    public static void bindText(Context context, RemoteViews remoteViews, int viewId, String text, float textSize, int colorRes, int maxLines, boolean useRegularFont) {
        Bitmap bitmap;
        if (text == null) {
            text = "";
        }
        int color = ContextCompat.getColor(context, colorRes);
        if (maxLines < 1) {
            maxLines = 1;
        }
        bitmap = renderText(context, text, textSize, color, maxLines, useRegularFont);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(viewId, bitmap);
        }
        try {
            // Forces the image to full opacity, 255. A failure to set it is swallowed so the
            // bitmap and description still apply.
            remoteViews.setInt(viewId, "setImageAlpha", kotlin.ranges.RangesKt.coerceIn(255, 0, 255));
        } catch (Throwable ignored) {
        }
        // The image holds no readable text, so the plain string is set as the view's content
        // description.
        remoteViews.setContentDescription(viewId, text);
    }

    /**
     * Returns null if loading the medium font throws or yields a kotlin.Result.Failure result.
     */
    public static Typeface loadFont(Context context) {
        Object font;
        try {
            // getFont hands back an Object that may be a kotlin.Result.Failure. A throw is wrapped
            // in a Failure too, so both paths end in null below.
            font = FontManager.INSTANCE.getFont(context, SomoFont.PING_FANG_SC_MEDIUM.getPath());
        } catch (Throwable th) {
            font = new kotlin.Result.Failure(th);
        }
        return (Typeface) (font instanceof kotlin.Result.Failure ? null : font);
    }

    /**
     * Drops blank lines, joins the rest with newlines and renders them at size 14 in the medium
     * font, with at most two lines. For example, ["a", " ", "b", "c"] becomes "a\nb\nc" with
     * maxLines 2, so the third line is cut off by the end ellipsis. An empty or all-blank list
     * returns null.
     */
    public static Bitmap renderLines(Context context, List list, int color) {
        ArrayList nonBlankLines = new ArrayList<>();
        for (Object line : list) {
            if (!kotlin.text.StringsKt.isBlank((String) line)) {
                nonBlankLines.add(line);
            }
        }
        if (nonBlankLines.isEmpty()) {
            return null;
        }
        return renderText(context, String.join("\n", nonBlankLines), 14.0f, color, nonBlankLines.size() > 2 ? 2 : nonBlankLines.size(), false);
    }

    public static Bitmap renderText(Context context, String text, float textSize, int color, int maxLines, boolean useRegularFont) {
        // Returns early before creating any view, so callers can pass "" to mean no image.
        if (text.length() == 0) {
            return null;
        }
        try {
            // density converts the dp-like inputs, the text size and the 130 width limit, into
            // pixels.
            float density = context.getResources().getDisplayMetrics().density;
            TextView textView = new TextView(context);
            // The size is in pixels, so textSize is scaled by density only and the user's font scale is
            // ignored.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * density);
            textView.setTextColor(color);
            if (maxLines < 1) {
                maxLines = 1;
            }
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            Typeface typeface = null;
            // Regular text tries the regular font first, then the medium font from loadFont. If
            // both fail, the typeface is null and the TextView falls back to its default.
            if (useRegularFont) {
                try {
                    Object font = FontManager.INSTANCE.getFont(context, SomoFont.PING_FANG_SC_REGULAR.getPath());
                    if (!(font instanceof kotlin.Result.Failure)) {
                        typeface = (Typeface) font;
                    }
                } catch (Throwable ignored) {
                }
                Typeface regularTypeface = typeface;
                if (regularTypeface == null) {
                    regularTypeface = loadFont(context);
                }
                textView.setTypeface(regularTypeface);
            } else {
                textView.setTypeface(loadFont(context));
            }
            textView.setText(text);
            // At most 130dp wide, height unconstrained
            textView.measure(View.MeasureSpec.makeMeasureSpec((int) (130 * density), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            // A zero width or height would make Bitmap.createBitmap throw, so such layouts return
            // null here.
            if (textView.getMeasuredWidth() > 0) {
                if (textView.getMeasuredHeight() > 0) {
                    Bitmap createBitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    textView.draw(new Canvas(createBitmap));
                    return createBitmap;
                }
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
