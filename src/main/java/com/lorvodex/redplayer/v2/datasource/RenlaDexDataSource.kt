/*
 * Builds the playback source for one video. A Builder collects the URL lists, controller and
 * options, and the private builder constructor picks one MediaItem from them. The pick goes to a
 * preset item first, then a cached MPD item, then a fetcher chosen by experiment, HLS and decoder
 * flags. The chosen URI is rewritten through the controller into a custom-scheme Uri, whose string
 * serves as the identifier for both getters. downgradeH264Url later repeats these steps using only
 * the H.264 fetcher.
 */
package com.lorvodex.redplayer.v2.datasource

import android.net.Uri

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.RenlaDexManager
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.manager.VideoTrackModel
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedMpdCacheUtils
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexUriUtil
import com.lorvodex.redplayer.video.VideoSize

import java.io.IOException

class RenlaDexDataSource private constructor(
    var videoUrl: String,

    val videoUriList: List<MediaItem> = emptyList(),

    val videoAdaptiveUriList: List<MediaItem> = emptyList(),

    var coverUri: String = "",

    val firstEnterPageTime: Long = 0L,

    val cdnList: List<String> = emptyList(),

    val videoTrackModel: VideoTrackModel? = null,

    val videoController: VideoController = VideoController(),

    val aspectRatio: Float = 0.5625f
) : IRenlaDexDataSource, IRenlaDexDataSource.DataSourceIdentifierGetter {

    /**
     * Holds the custom-scheme Uri string of the selected item, or an empty string after the
     * no-argument constructor.
     */
    lateinit var videoIdentifier: String

    private lateinit var videoMediaItemSelected: MediaItem

    private lateinit var videoFinalUriWithCustomScheme: Uri

    var expectVideoSize: VideoSize? = null

    /**
     * Sets only videoIdentifier. The selected item and Uri stay unset, so reading them throws
     * until downgradeH264Url assigns them.
     */
    constructor() : this("", emptyList(), emptyList(), "", 0L, emptyList(), null, VideoController(), 0.5625f) {
        videoIdentifier = ""
    }

    companion object {
        @Throws(IOException::class)
        fun build(block: (Builder.() -> Unit)): RenlaDexDataSource {
            // Applies the block to a fresh Builder, so any field the block leaves alone keeps its
            // Builder default.
            val builder = Builder().apply(block)
            return builder.build()
        }
    }

    class Builder {

        var videoUrl: String = ""

        var videoUriList: List<MediaItem> = emptyList()

        var videoAdaptiveUriList: List<MediaItem> = emptyList()

        /**
         * 0.5625 is 9/16, the same default as the primary constructor.
         */
        var aspectRatio: Float = 0.5625f

        var coverUri: String = ""

        var firstEnterPageTime: Long = 0L

        var cdnList: List<String> = emptyList()

        var videoTrackModel: VideoTrackModel? = null

        var videoController: VideoController = VideoController()

        /**
         * When set, the constructor uses this item as is and skips the cache lookup and every
         * fetcher.
         */
        var mediaItemSelected: MediaItem? = null

        var videoSize: VideoSize? = null

        /**
         * Does nothing unless the adaptive-URL test is on and jsonType is above zero; for example,
         * the default jsonType 0 leaves the builder unchanged. It flags the current
         * videoController, so assign videoController before calling this.
         */
        fun adaptiveStreamingUrl(videoInfoJson: String, jsonType: Int = 0) {
            if(!RenlaDexGlobalConfig.playerAbTest.isAdaptiveStreamingUrlSet()){
                return
            }
            if (jsonType > 0) {
                videoController.enableAdaptiveStreamingUrl(true)
                mediaItemSelected = MediaItem.build {
                    url = videoInfoJson
                    this.jsonType = jsonType
                }
            }
        }

        @Throws(IOException::class)
        fun build(): RenlaDexDataSource {
            return RenlaDexDataSource(this)
        }
    }

    @Throws(IOException::class)
    private constructor(builder: Builder) : this(
        builder.videoUrl,
        builder.videoUriList,
        builder.videoAdaptiveUriList,
        builder.coverUri,
        builder.firstEnterPageTime,
        builder.cdnList,
        builder.videoTrackModel,
        builder.videoController,
        builder.aspectRatio
    ) {

        // The order of precedence is: the preset item, then the cached MPD item, then the
        // auto-rate experiment, then HLS, then H.265 under hardware decoding with enableH265, and
        // H.264 last.
        videoMediaItemSelected =
            builder.mediaItemSelected ?: run {
                // 缓存命中优先级高于其它所有
                val mpdCachedMediaItem = RedMpdCacheUtils.getCachedMediaItem(
                    defaultVideoUrl = videoUrl,
                    adaptiveStreamUrlSetList = videoAdaptiveUriList,
                    variableVideoList = videoUriList
                )

                val isInAutoRateExps = RenlaDexUriUtil.isInAutoRateExps(videoAdaptiveUriList)
                if (mpdCachedMediaItem != null) {
                    RedPlayerLog.i("RenlaDex_lru",
                        "[RenlaDexDataSource].constructor 命中缓存：${mpdCachedMediaItem.uriString} ${builder.videoTrackModel.getItemPositionStr()}")
                    // Marks the cached item in place; for example, a desc of "720p" becomes
                    // "(cached)720p".
                    mpdCachedMediaItem.desc = "(cached)" + mpdCachedMediaItem.desc
                    mpdCachedMediaItem
                } else if (isInAutoRateExps) {
                    AdaptiveStreamSourceFetcher(videoUrl,
                        videoController.isHLS,
                        videoController.useSoftDecoder,
                        videoUriList,
                        videoAdaptiveUriList).fetchUrl()
                } else if (videoController.isHLS) {
                    HSLSourceFetcher(videoUrl, videoUriList).fetchUrl()
                } else if (!videoController.useSoftDecoder && RenlaDexManager.enableH265) {
                    H265SourceFetcher(videoUrl, videoUriList).fetchUrl()
                } else {
                    H264SourceFetcher(videoUrl, videoUriList).fetchUrl()
                }
            }

        videoFinalUriWithCustomScheme =
            RenlaDexUriUtil.getVideoUriWithCustomScheme(videoMediaItemSelected.uriString, videoController)

        // Must come after the assignment above, because this getter reads the lateinit Uri and
        // would throw if it were still unset.
        videoIdentifier = videoUriWithCustomScheme.toString()
        expectVideoSize = builder.videoSize
        videoController.isH265Url = videoMediaItemSelected.isH265
        // Runs only when playerTrackUtil is non-null, and receives the raw selected URI string,
        // not the custom-scheme one.
        RenlaDexGlobalConfig.playerTrackUtil?.deleteVideoCacheItem(videoMediaItemSelected.uriString)
    }

    /**
     * Both getters return the same value, so both change when downgradeH264Url runs.
     */
    override val idWithState: String get() = videoIdentifier

    override val identifier: String get() = videoIdentifier

    override val videoUriWithCustomScheme: Uri get() = videoFinalUriWithCustomScheme

    fun getSelectedMediaItem(): MediaItem = videoMediaItemSelected

    /**
     * Replaces the selection with the H.264 fetcher's item, ignoring any preset, cache or flags.
     * It then redoes the constructor's Uri, identifier, H.265 flag and cache deletion steps, and
     * leaves expectVideoSize unchanged.
     */
    fun downgradeH264Url() {
        videoMediaItemSelected = H264SourceFetcher(videoUrl, videoUriList).fetchUrl()
        videoFinalUriWithCustomScheme = RenlaDexUriUtil.getVideoUriWithCustomScheme(videoMediaItemSelected.uriString, videoController)
        videoIdentifier = videoUriWithCustomScheme.toString()
        videoController.isH265Url = videoMediaItemSelected.isH265
        RenlaDexGlobalConfig.playerTrackUtil?.deleteVideoCacheItem(videoMediaItemSelected.uriString)
    }
}
