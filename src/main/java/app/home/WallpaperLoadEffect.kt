/*
 * Starts a Glide bitmap load for the home wallpaper when a Compose DisposableEffect enters, and
 * stops it on dispose. A non-blank url is read from the cache only, with the bundled default
 * resource as its error fallback. A blank or missing url loads that default directly.
 * WallpaperTarget writes results into the shared state, and the cancelFlag both objects share
 * keeps late callbacks from changing that state after disposal.
 */
package app.home

import android.content.Context
import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.jvm.internal.y_2

class WallpaperLoadEffect(
    private val enabled: Boolean,
    private val context: Context,
    private val size: IntSize,
    private val defaultResId: Int,
    private val url: String?,
    private val state: MutableState<HomeWallpaperState>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // When disabled, no request starts and the state is left as it was.
        if (!enabled) {
            return scope.onDispose { }
        }

        val requestManager = Glide.with(context)
        val cancelFlag = y_2(0)
        val target = WallpaperTarget(
            cancelFlag = cancelFlag,
            state = state,
            width = size.width,
            height = size.height
        )

        // The default resource skips disk caching and may be fetched, so it can always load
        // without a cache hit.
        val defaultRequest = requestManager
            .asBitmap()
            .load(defaultResId)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .onlyRetrieveFromCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        val request = if (url.isNullOrBlank()) {
            defaultRequest
        } else {
            requestManager
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .onlyRetrieveFromCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(defaultRequest)
        }

        try {
            request.into(target)
        } catch (error: RuntimeException) {
            // A failure thrown while starting the request still marks the state resolved, with no
            // bitmap.
            Log.w("SomoMainScreen", "壁纸加载失败，保留首页入口", error)
            state.value = HomeWallpaperState(resolved = true)
        }
        return scope.onDispose {
            // The flag is set before clearing, so any success or failure callback that arrives
            // afterwards leaves the state alone.
            cancelFlag.a = true
            requestManager.clear(target)
        }
    }
}
