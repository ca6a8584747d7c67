/*
 * Glide target that passes a loaded background bitmap to a BackgroundImageController. It acts only
 * while the controller is not destroyed and the controller's load token still equals the token
 * this target was created with. On success it may copy the bitmap, store it in the cache under
 * cacheKey, show it in the controller's background view and pass it to the controller's bitmap
 * callback. On failure it logs a warning and asks for the built-in fallback. On clear it restores
 * the bundled loading background.
 */
package app.mindfulness.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.R;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.Result.Failure;

public final class BackgroundLoadTarget extends CustomTarget<Bitmap> {
    @org.jetbrains.annotations.NotNull
    public final BackgroundImageController overlay;
    /**
     * Each callback compares this value with the controller's current load token and does nothing
     * when they differ, so results of a superseded request are dropped.
     */
    public final long token;
    @org.jetbrains.annotations.Nullable
    public final Map<Object, Bitmap> cache;
    @org.jetbrains.annotations.Nullable
    public final Object cacheKey;
    public final String source;

    public BackgroundLoadTarget(@org.jetbrains.annotations.NotNull
    BackgroundImageController overlay, long token, @org.jetbrains.annotations.Nullable
    Map<Object, Bitmap> cache, Object cacheKey, String source) {
        super();
        this.overlay = overlay;
        this.token = token;
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.source = source;
    }

    @Override
    public void onResourceReady(@androidx.annotation.NonNull
    @org.jetbrains.annotations.NotNull
    Bitmap resource, @org.jetbrains.annotations.Nullable
    Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        boolean released = overlay.getDestroyed();
        Function1 onBitmapLoaded = overlay.getOnBitmapLoaded();
        if (!released && token == overlay.getLoadToken()) {
            // Use an own copy when the bitmap is handed on to the cache or the callback.
            if (cache != null && cacheKey != null || onBitmapLoaded != null) {
                Object copyResult;
                try {
                    // An immutable ARGB_8888 copy is used instead of Glide's resource. If copy
                    // returns null or throws, the bitmap becomes null and the fallback is shown;
                    // nothing is cached and the callback is not invoked.
                    copyResult = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                } catch (Throwable error) {
                    copyResult = new Failure(error);
                }
                bitmap = (Bitmap) (copyResult instanceof Failure ? null : copyResult);
            }
            if (bitmap == null) {
                overlay.showBuiltinFallback(false);
            } else {
                if (cache != null && cacheKey != null) {
                    cache.put(cacheKey, bitmap);
                }
                overlay.getBackgroundView().setImageBitmap(bitmap);
                if (onBitmapLoaded != null) {
                    onBitmapLoaded.invoke(bitmap);
                }
            }
        }
    }

    @Override
    public void onLoadCleared(@org.jetbrains.annotations.Nullable
    Drawable placeholder) {
        if (!overlay.getDestroyed() && token == overlay.getLoadToken()) {
            // Glide may reuse a cleared resource, so the controller forgets this target and the
            // view goes back to the bundled drawable rather than keeping the old bitmap.
            overlay.setPendingTarget(null);
            overlay.getBackgroundView().setImageResource(R.drawable.mindfulness_native_loading_background);
        }
    }

    @Override
    public void onLoadFailed(@org.jetbrains.annotations.Nullable
    Drawable placeholder) {
        if (!overlay.getDestroyed() && token == overlay.getLoadToken()) {
            SomoLog.INSTANCE.w("MDF/BgPool", "GLIDE_FAIL inst=" + overlay.getInstanceId() + " key=" + cacheKey + " source=" + source);
            overlay.showBuiltinFallback(false);
        }
    }
}
