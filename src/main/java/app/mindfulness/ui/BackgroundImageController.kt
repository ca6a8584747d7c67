package app.mindfulness.ui

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.R as MindfulnessR
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAsset

import java.io.File

/**
 * Manages the full-screen background image, play button, and BGM toggle
 * for the mindfulness screen.
 */
internal class BackgroundImageController(
    val root: FrameLayout,
    val backgroundView: ImageView,
    val titleView: TextView,
    val timeView: TextView,
    val playButton: ImageButton,
    val bgmButton: ImageButton,
    var muted: Boolean,
    /** Instance id used in log traces. */
    val instanceId: Long,
    /** Optional shared pool of background bitmaps, keyed by [poolKey]. */
    val bitmapPool: MutableMap<Any, Bitmap>?,
    /** Cache key used when reading from and storing into [bitmapPool]. */
    val poolKey: Any?,
    /** Callback invoked with each background bitmap that is applied. */
    val onBitmapLoaded: ((Bitmap) -> Unit)?,
) {
    var playButtonListener: ((Boolean) -> Unit)? = null

    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts at 50, matching the level text set on timeView in init.
     */
    @JvmField val state = ToggleState().apply { index = 50 }
    val hideRunnable: Runnable = LoadingTicker(this)
    /**
     * Set once by disableControls and never reset here.
     */
    var viewsDetached: Boolean = false
    var overlayView: ImageView? = null
    var fadeAnimator: ViewPropertyAnimator? = null
    var valueAnimator: ValueAnimator? = null
    var bgmPlayer: Any? = null
    /**
     * Set once by destroy; every public entry point checks it first.
     */
    var destroyed: Boolean = false
    var sourceCache: Map<String, Any?>? = null
    var useLocalFile: Boolean = false
    var localSource: MindfulnessH5BackgroundAsset? = null

    /** Target of the in-flight [loadImage]; cleared in [cancelPendingLoad]. */
    var pendingTarget: BackgroundLoadTarget? = null

    /**
     * Sequence of loads. [loadImage] snapshots this at entry; a failure is
     * only handled when its snapshot still matches the live value.
     */
    var loadToken: Long = 0L

    /** Dedupe guard — last committed source. Prevents reloading the same source on a redundant call. */
    var currentSource: String? = null

    /** Play callback, set through [setPlayAction], which also enables the play button. */
    @JvmField
    var playAction: (() -> Unit)? = null

    init {
        timeView.text = MindfulnessUtils.formatLevel(50)
        playButton.setOnClickListener(ClickListener(0, this))
        bgmButton.setOnClickListener(ClickListener(1, this))
        updateBgmButtonIcon()
        // Removed by destroy through removeCallbacksAndMessages(null) if it has not run yet.
        handler.postDelayed(hideRunnable, 120L)
    }

    /**
     * Muted shows the no-play icon tinted white; unmuted clears the tint so the audio icon keeps
     * its own colors.
     */
    fun updateBgmButtonIcon() {
        val button = bgmButton
        if (muted) {
            button.setImageResource(R.drawable.icon_noplay_bgm)
            button.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
            return
        }
        button.setImageResource(MindfulnessR.drawable.ic_mindfulness_audio)
        button.imageTintList = null
    }

    /**
     * A blank or missing title keeps the current text. In local-file mode the URL key is ignored.
     */
    fun applyConfig(map: Map<String, Any?>) {
        val title = MindfulnessUtils.readString("mindfulness.title", map)?.trim()?.takeIf { it.isNotEmpty() }
        if (title != null) {
            titleView.text = title
        }
        if (useLocalFile) {
            val file = localSource?.let { File(it.filePath) }
            // A missing path, a directory or an empty file falls back to the builtin image.
            if (file != null && file.isFile && file.length() > 0L) {
                // Local files skip the bitmap pool. The "file:" and "url:" prefixes keep the two
                // modes apart in the currentSource dedupe.
                loadImage(file, false, "file:" + file.absolutePath)
                return
            }
            showBuiltinFallback(releasePending = true)
            return
        }
        val url = MindfulnessUtils.readString("assets.backgroundImage", map)?.trim()?.takeIf { it.isNotEmpty() }
        // A blank or missing URL leaves the current image in place.
        if (url != null) {
            loadImage(url, true, "url:$url")
        }
    }

    /**
     * Bumping the token makes any in-flight failure handler stale. Clearing currentSource lets the
     * same source load again later.
     */
    fun cancelPendingLoad() {
        loadToken += 1L
        currentSource = null
        val target = pendingTarget
        pendingTarget = null
        if (target != null) {
            backgroundView.setImageResource(MindfulnessR.drawable.mindfulness_native_loading_background)
            // Errors from clear are ignored so cancellation always finishes.
            try {
                Glide.with(backgroundView.context).clear(target)
            } catch (e: Throwable) {
            }
        }
    }

    fun disableControls() {
        // Idempotent; fadeOut relies on this to make repeated calls harmless.
        if (destroyed || viewsDetached) return
        viewsDetached = true
        overlayView?.let { overlay ->
            overlay.animate().cancel()
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        overlayView = null
        playButton.isEnabled = false
        bgmButton.isEnabled = false
        playButton.isClickable = false
        playButton.isFocusable = false
        bgmButton.isClickable = false
        bgmButton.isFocusable = false
        root.isClickable = false
        root.isFocusable = false
    }

    fun destroy() {
        if (destroyed) return
        destroyed = true
        // Runs while destroyed is already true; cancelPendingLoad does not check the flag.
        cancelPendingLoad()
        handler.removeCallbacksAndMessages(null)
        valueAnimator?.cancel()
        valueAnimator = null
        fadeAnimator?.cancel()
        fadeAnimator = null
        bgmPlayer = null
        // Also disables the play button.
        setPlayAction(null)
        playButtonListener = null
        overlayView?.let { overlay ->
            overlay.animate().cancel()
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        overlayView = null
        root.keepScreenOn = false
        root.animate().cancel()
        (root.parent as? ViewGroup)?.removeView(root)
    }

    /**
     * When already destroyed, onEnd runs at once so the caller is never left waiting.
     */
    fun fadeOut(onEnd: () -> Unit) {
        if (destroyed) {
            onEnd()
            return
        }
        if (!viewsDetached) {
            // Controls go inert before the fade so taps during the 1250 ms fade do nothing.
            disableControls()
        }
        // A cancelled ViewPropertyAnimator skips its end action, so a superseded fade never fires
        // its onEnd.
        fadeAnimator?.cancel()
        // Cubic Bezier ease-out: fast at first, slowing toward alpha 0.
        val interpolator = PathInterpolator(0.22f, 0.7f, 0.18f, 1.0f)
        val animator = root.animate().alpha(0.0f).setDuration(1250L).setInterpolator(interpolator)
            .withEndAction { onEnd() }
        fadeAnimator = animator
        animator.start()
    }

    fun loadImage(data: Any, useCache: Boolean, source: String) {
        // Also returns on a repeat of the same source, including a repeated load of the one in
        // flight.
        if (destroyed || currentSource == source) return
        cancelPendingLoad()
        currentSource = source
        // Snapshot the token for this load. A failure is only handled when
        // this still matches — a mismatch means a newer [loadImage] ran.
        val token = loadToken
        val cache = bitmapPool
        // -1 means no pool; used only in the log lines.
        val poolSize = cache?.size ?: -1
        val bg = backgroundView
        val inst = instanceId
        val key = poolKey

        // The pool is read only when the caller allows it and both the pool and the key exist.
        if (useCache && cache != null && key != null) {
            val bmp = cache[key]
            if (bmp != null && !bmp.isRecycled) {
                // Cache hit — instant apply, no Glide round-trip.
                SomoLog.i("MDF/BgPool", "HIT inst=$inst key=$key source=$source size=${bmp.width}x${bmp.height} poolSize=$poolSize")
                bg.setImageBitmap(bmp)
                onBitmapLoaded?.invoke(bmp)
                return
            }
            // A recycled bitmap is dropped from the pool and reloaded.
            if (bmp != null && bmp.isRecycled) {
                SomoLog.w("MDF/BgPool", "RECYCLED_IN_POOL inst=$inst key=$key source=$source poolSize=$poolSize (will remove & reload)")
                cache.remove(key)
            }
        }

        // Cache miss — Glide asynchronous load.
        SomoLog.i("MDF/BgPool", "MISS inst=$inst key=$key source=$source poolSize=$poolSize cacheAvailable=${cache != null} keyAvailable=${key != null}")
        val target = BackgroundLoadTarget(
            this, token, cache, key, source,
        )
        // Stored before the Glide call so a later cancelPendingLoad can clear it.
        pendingTarget = target
        // Only exceptions thrown synchronously by this call reach onFailure.
        runCatching {
            Glide.with(bg.context).asBitmap().load(data).into(target)
        }.onFailure {
            // Only fall back when this load is still the latest one. A stale
            // failure for an outdated token must not clobber a newer image.
            if (!destroyed && token == loadToken) {
                SomoLog.w("MDF/BgPool", "GLIDE_FAIL inst=$inst key=$key source=$source err=$it")
                showBuiltinFallback(releasePending = true)
            }
        }
    }

    fun setPlayAction(action: (() -> Unit)?) {
        playAction = action
        playButton.isEnabled = action != null
    }

    fun showBuiltinFallback(releasePending: Boolean) {
        // There is no dedupe check, so a repeated fallback reapplies the resource.
        if (destroyed) return
        if (releasePending) cancelPendingLoad()
        // Marks the builtin image as current, so a real source is not deduped against it.
        currentSource = "builtin"
        backgroundView.setImageResource(MindfulnessR.drawable.mindfulness_native_loading_background)
        // Hand the builtin bitmap to the callback. It stays out of the pool, so a later load of
        // the real image still fetches it.
        val bmp = (backgroundView.drawable as? BitmapDrawable)?.bitmap
        if (bmp != null) {
            onBitmapLoaded?.invoke(bmp)
        }
    }
}
