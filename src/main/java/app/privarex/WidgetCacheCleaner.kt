package app.privarex

import android.content.Context
import com.soltarex.somo.basework.common.utils.SomoKV
import imagecache.WidgetImageCache
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Housekeeping of the widgets' image cache (files/widget_img_cache).
 */
object WidgetCacheCleaner {

    private fun cacheDir(context: Context) =
        WidgetImageCache.cacheFileFor(context.applicationContext, "").parentFile

    /** Drops temp files and, past the entry limit, the oldest images before the next render. */
    fun clear(context: Context) {
        val dir = cacheDir(context) ?: return
        if (dir.isDirectory) runCatching { WidgetImageCache.trimCache(dir) }
    }

    /**
     * On the first call of a new local day, deletes yesterday's images so the new day's wallpaper
     * is fetched again; the day is kept in SomoKV.
     */
    fun clearImageCacheIfLocalDayChanged(context: Context) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (SomoKV.getString("widget.imageCache.localDay", "") == today) return
        cacheDir(context)?.listFiles()?.forEach { file ->
            if (!file.name.endsWith(".lck")) runCatching { WidgetImageCache.deleteCacheFile(file) }
        }
        SomoKV.putString("widget.imageCache.localDay", today)
    }
}
