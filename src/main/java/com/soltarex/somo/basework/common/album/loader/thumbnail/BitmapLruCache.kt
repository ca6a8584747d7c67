/*
 * Caches decoded bitmaps by string key and evicts the least recently used ones once their total
 * byte size passes the limit given at construction.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail

import android.graphics.Bitmap
import androidx.collection.LruCache

class BitmapLruCache(maxSizeBytes: Int = defaultMaxSize()) {
  private val cache = object : LruCache<String, Bitmap>(maxSizeBytes) {
    // Weighs each entry by its pixel bytes, so the limit counts bytes rather than entries.
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
  }

  fun get(key: String): Bitmap? = cache.get(key)
  fun put(key: String, value: Bitmap): Bitmap? = cache.put(key, value)
  fun remove(key: String): Bitmap? = cache.remove(key)
  fun evictAll() = cache.evictAll()
  fun size(): Int = cache.size()

  companion object {
    private const val MIN_SIZE = 4 * 1024 * 1024
    private fun defaultMaxSize(): Int {
      val max = Runtime.getRuntime().maxMemory()
      // One eighth of the maximum heap, floored at MIN_SIZE: a 256 MiB heap gives 32 MiB, and a 16
      // MiB heap gives 4 MiB.
      val target = max / 8
      return Math.max(target.toInt(), MIN_SIZE)
    }
  }
}
