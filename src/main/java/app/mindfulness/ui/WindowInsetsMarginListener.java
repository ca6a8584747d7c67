/*
 * Keeps the close and back buttons below the system bars. On each insets pass it sets both
 * buttons' top margin to the top system-bar inset plus a fixed offset. It returns the insets
 * unchanged.
 */
package app.mindfulness.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsMarginListener implements OnApplyWindowInsetsListener {
    public final ImageButton closeButton;
    public final ImageButton backButton;
    public final float insetDp;

    public WindowInsetsMarginListener(ImageButton closeButton, ImageButton backButton, float insetDp) {
        this.closeButton = closeButton;
        this.backButton = backButton;
        this.insetDp = insetDp;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {

        int safeTop = insets.getInsets( WindowInsetsCompat.Type.systemBars()).top;
        // Example: an offset of 48 px from dpToPx and a top inset of 63 px give a margin of 111.
        int TopDp = NativeLoadingOverlay.dpToPx(insetDp, 16);
        int lp = TopDp + safeTop;

        ViewGroup.LayoutParams paramsClose = closeButton.getLayoutParams();
        FrameLayout.LayoutParams clp = paramsClose instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) paramsClose : null;
        // The margin is written, and setLayoutParams called, only when the value differs, so a
        // repeated pass with the same value causes no new layout. A button whose params are not
        // FrameLayout params is left as it is.
        if (clp != null && clp.topMargin != lp) {
            clp.topMargin = lp;
            closeButton.setLayoutParams( clp);
        }

        ViewGroup.LayoutParams paramsBack = backButton.getLayoutParams();
        FrameLayout.LayoutParams blp = paramsBack instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) paramsBack : null;
        if (blp != null && blp.topMargin != lp) {
            blp.topMargin = lp;
            backButton.setLayoutParams( blp );
        }

        return insets;
    }
}
