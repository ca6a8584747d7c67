package home.screen

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadCachedBitmap(context: Context, url: String): Bitmap? {
    // submit().get() blocks, so it runs on the IO dispatcher, never the caller's thread. With
    // cache-only retrieval, a miss throws, and the function returns null.
    return withContext(Dispatchers.IO) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .onlyRetrieveFromCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .submit()
                .get()
        } catch (e: Exception) {
            Log.d(
                "SomoMainScreen",
                "Glide 缓存未命中，降级本地兜底图",
                e
            )

            null
        }
    }
}
