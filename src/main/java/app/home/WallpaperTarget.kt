/*
 * Receives Glide's bitmap results at the requested size and writes them into the shared wallpaper
 * state. Success and failure are ignored once the shared cancelFlag is set. The delivered bitmap
 * is kept so that clearing can remove it from the state.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.y_2

class WallpaperTarget(
    private val cancelFlag: y_2,
    private val state: MutableState<HomeWallpaperState>,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {
    private var loaded: Bitmap? = null

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The result is dropped if the effect was already disposed.
        if (!cancelFlag.a) {
            loaded = resource
            state.value = HomeWallpaperState(bitmap = resource, resolved = true)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (!cancelFlag.a) {
            // A failed load still resolves, with a null bitmap.
            state.value = HomeWallpaperState(resolved = true)
        }
    }

    /**
     * Clearing drops the delivered bitmap from state, since it may be reused once released.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // Only a target that delivered a bitmap resets the state, so a clear before any delivery
        // changes nothing.
        if (loaded != null) {
            loaded = null
            state.value = HomeWallpaperState(resolved = true)
        }
    }
}
