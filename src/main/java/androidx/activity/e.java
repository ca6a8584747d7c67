/*
 * Static one-line bridges to newer Android text, input-method and back-navigation APIs. Each
 * forwards its arguments directly to the platform call and keeps no state.
 */
package androidx.activity;

import android.graphics.text.LineBreakConfig;
import android.os.Parcel;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.b;

import com.lorvodex.longlink.LoginInfo;

public abstract class e {
    public static Object q(Parcel parcel, ClassLoader classLoader) {
        // The read is restricted to LoginInfo through the class-checked overload of
        // readParcelable.
        return parcel.readParcelable(classLoader, LoginInfo.class);
    }

    public static LineBreakConfig.Builder a() {
        return new LineBreakConfig.Builder();
    }

    public static void r(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static BoringLayout.Metrics d(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // useFallbackLineSpacing is fixed to true and metrics is null, so the platform allocates a
        // new Metrics, or returns null when the text is not boring.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout e(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, float f, float f2, BoringLayout.Metrics metrics, boolean z, boolean z2, TextUtils.TruncateAt truncateAt, int i2) {
        // The arguments are reordered: z2 becomes the last constructor argument
        // (useFallbackLineSpacing), and truncateAt and i2 move ahead of it.
        return new BoringLayout(charSequence, textPaint, i, alignment, f, f2, metrics, z, truncateAt, i2, z2);
    }

    public static EditorBoundsInfo.Builder h() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback k(Object obj) {
        // Unchecked cast: obj must implement OnBackInvokedCallback, or a ClassCastException is
        // thrown.
        return (OnBackInvokedCallback) obj;
    }

    public static void v(OnBackInvokedDispatcher onBackInvokedDispatcher, b callback) {
        // Priority 1000000 is above PRIORITY_DEFAULT, so this callback receives back events ahead
        // of default-priority callbacks.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
