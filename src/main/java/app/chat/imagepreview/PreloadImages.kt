/*
 * Loads a list of image URLs through Glide in parallel and waits for all of them; each request's
 * target goes into the caller's list, and each result is wrapped so that one failed image does not
 * cancel the others.
 */
package app.chat.imagepreview

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class PreloadImages(
    private val urls: List<String>,
    private val context: Context,
    private val targets: MutableList<FutureTarget<*>>
) {
    suspend fun preload() = coroutineScope {
        val deferreds = ArrayList<Deferred<Result<Drawable>>>(urls.size)
        for (url in urls) {
            val target = Glide.with(context).asDrawable().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).submit()
            targets.add(target)
            // target.get() blocks until the image is ready, so each wait runs on the IO
            // dispatcher.
            deferreds.add(async(Dispatchers.IO) {
                try {
                    Result.success(target.get())
                } catch (e: Throwable) {
                    Result.failure(e)
                }
            })
        }
        // Returns one Result per URL, in URL order, and an empty list for no URLs.
        deferreds.awaitAll()
    }
}
