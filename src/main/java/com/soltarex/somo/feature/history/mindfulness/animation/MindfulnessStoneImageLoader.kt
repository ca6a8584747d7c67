package com.soltarex.somo.feature.history.mindfulness.animation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import app.history.bracelet.MindfulnessBeadModel
import app.image.DrawableCallback
import app.image.DrawableResult
import app.image.ImageResult
import app.image.ItemsResult
import app.image.StoneImageTarget
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Requests for the same bead position share one load; every caller's callback gets the same
 * drawable, or null.
 */
class MindfulnessStoneImageLoader(@JvmField val context: Context) {

    companion object {
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor(ThreadFactory { runnable ->
            // A daemon thread, so it does not keep the process alive.
            Thread(runnable, "somo.mindfulness.stone-trim").apply { isDaemon = true }
        })
    }

    // Per key: either the loaded drawable or the callbacks still waiting for it
    val pending = HashMap<Int, ImageResult>()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Beads without an image get null right away, before any caching or loading.
     */
    fun requestImage(bead: MindfulnessBeadModel, callback: DrawableCallback) {
        if (!bead.hasImage) {
            callback.accept(null)
            return
        }

        val cacheKey = bead.position
        val existing = pending[cacheKey]
        when (existing) {
            is DrawableResult -> {
                callback.accept(existing.drawable)
                return
            }
            is ItemsResult -> {
                // A load for this key is already running, so the callback waits for its result
                // instead of starting a second one.
                existing.items.add(callback)
                return
            }
            null -> {}
        }

        // Registered before loading starts, so requests arriving meanwhile join this list.
        val items = arrayListOf<Any>(callback)
        pending[cacheKey] = ItemsResult(items)

        val imageName = bead.imageName;
        if (imageName.isNullOrEmpty()) {
            // The null result is posted, not delivered inline, so waiting callbacks are handled
            // the same way as after a real load.
            postResult(cacheKey, null)
            return
        }

        Glide.with(context.applicationContext)
            .asBitmap()
            .load(imageName)
            // StoneImageTarget is a raw CustomTarget (Java); it takes the Bitmap this request loads.
            .into(StoneImageTarget(this, cacheKey) as CustomTarget<Bitmap>)
    }

    /**
     * Results always go through the main looper, whatever thread the load finished on.
     */
    fun postResult(key: Int, bitmapDrawable: Drawable?) {
        mainHandler.post { deliver(key, bitmapDrawable) }
    }

    /**
     * On the main thread: the drawable is kept for the key (a null one is not, so a later request
     * loads again) and every callback waiting for it gets it.
     */
    fun deliver(key: Int, drawable: Drawable?) {
        val waiting = pending[key] as? ItemsResult
        if (drawable != null) {
            pending[key] = DrawableResult(drawable)
        } else {
            pending.remove(key)
        }
        waiting?.items?.forEach { (it as DrawableCallback).accept(drawable) }
    }

}
