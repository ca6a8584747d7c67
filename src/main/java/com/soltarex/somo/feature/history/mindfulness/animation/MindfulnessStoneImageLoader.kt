package com.soltarex.somo.feature.history.mindfulness.animation

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.h5.ThreadFactoryDispatcher
import app.history.bracelet.MindfulnessBeadModel
import app.image.DrawableCallback
import app.image.DrawableResult
import app.image.ImageResult
import app.image.ItemsResult
import app.image.StoneImageTarget
import tasks.DeliverBitmapTask
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Requests for the same bead position share one load; every caller's callback gets the same
 * drawable, or null.
 */
class MindfulnessStoneImageLoader(val context: Context) {

    companion object {
        @JvmField
        val executor: ExecutorService = Executors.newSingleThreadExecutor(ThreadFactoryDispatcher(10))
    }

    // Per key: either the loaded drawable or the callbacks still waiting for it
    val pending = HashMap<Int, ImageResult>()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Beads without an image get null right away, before any caching or loading.
     */
    fun requestImage(bead: MindfulnessBeadModel, callback: DrawableCallback) {
        if (!bead.hasImage()) {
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
        val items = mutableListOf(callback)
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
            .into(StoneImageTarget(this, cacheKey))
    }

    /**
     * Results always go through the main looper, whatever thread the load finished on.
     */
    fun postResult(key: Int, bitmapDrawable: BitmapDrawable?) {
        mainHandler.post(DeliverBitmapTask(this, key, bitmapDrawable))
    }

}
