/*
 * Receives the result of a PixelCopy into a preallocated bitmap and hands the callback exactly one
 * bitmap: either the copied one or a fallback capture of the card.
 */
package app.chat.imagepreview;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function1;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

/**
 * PixelCopy callback; on failure recycles the bitmap and falls back to capturing the card.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    public final Function1 callback;
    public final Bitmap bitmap;
    public final ImagePreviewModalView fragment;

    public PixelCopyListener(Function1 callback, Bitmap bitmap, ImagePreviewModalView fragment) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.fragment = fragment;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // 0 is PixelCopy.SUCCESS; every other result code is treated as a failure.
        if (copyResult == 0) {
            callback.invoke(bitmap);
        } else {
            // The unused target bitmap is recycled before the fallback so its pixel memory is
            // released; it must not be used after this.
            bitmap.recycle();
            callback.invoke(fragment.captureCardBitmap());
        }
    }
}
