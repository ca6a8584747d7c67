/*
 * Resolves a play URL into a MediaItem2 and a final play URI. The Params constructor runs the
 * primary one first and then picks an item. A cached one is used if PreloadCache reports the URL
 * as cached, a direct one if highQuality is set, and otherwise one built by HlsSource. PushHelper
 * then turns the item's url and the options into uri and uriString.
 */
package media

import android.net.Uri
import app.player3.PlayerConfig
import app.player3.PlayerOptions
import app.push.PushHelper
import app.stats.RequestStats
import app.video.PreloadCache
import com.lorvodex.redplayer.utils.RedPlayerLog
import hls.HlsSource

class VideoDataSource : DataSource {
    var url: String
    val items: List<MediaItem2>
    val allItems: List<MediaItem2>
    val name: String
    val itemUrls: List<String>
    /**
     * Assigned only by the Params constructor, so reading uri, uriString or mediaItem after the
     * primary constructor alone throws UninitializedPropertyAccessException.
     */
    lateinit var uri: Uri
    lateinit var uriString: String
    lateinit var mediaItem: MediaItem2
    val dataSpec: PlayerOptions

    @Suppress("UNCHECKED_CAST")
    constructor(url: String, dataSpec: PlayerOptions, ratio: Float) : super() {
        this.url = url
        this.items = emptyList()
        this.allItems = items
        this.name = ""
        this.itemUrls = allItems as List<String>
        this.dataSpec = dataSpec
    }

    constructor(params: Params) : this(params.url, params.dataSpec, params.ratio) {
        val dynamicItems = emptyList<MediaItem2>()
        val cached = if (PreloadCache.isCached(url)) {
            MediaItem2.create(url, "cached default url", false)
        } else {
            null
        }
        // Create and then prepare are reported in this order whether or not the cache hits.
        RequestStats.service.onSourceCreate()
        RequestStats.service.onSourcePrepare()
        val media2 = if (cached != null) {
            RedPlayerLog.i("RenlaDex_lru", "[RenlaDexDataSource].constructor 命中缓存：" + cached.url + " -(-1)-->")
            // Example: the title "cached default url" becomes "(cached)cached default url".
            cached.title = "(cached)" + cached.title
            cached
        } else if (params.dataSpec.highQuality) {
            MediaItem2.create(url, "direct use HLS url", true)
        } else if (params.dataSpec.autoPlay.not() && PlayerConfig.enabled) {
            val currentUrl = url
            for (item in dynamicItems) {
                item.javaClass
            }
            HlsSource(currentUrl, dynamicItems).build()
        } else {
            HlsSource(url, dynamicItems).build()
        }
        this.mediaItem = media2
        this.uri = PushHelper.buildPlayUri(media2.url, dataSpec)
        uriString = uri.toString()
    }

    override fun getIdentifier(): String {
        throw NullPointerException()
    }

    class Params {
        var url = ""
        val dataSpec = PlayerOptions()
        val ratio: Float = 9f / 16
    }
}
