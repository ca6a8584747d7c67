/*
 * Returns the first list item flagged isH264 that has a non-empty URI string. isH264 is simply not
 * isH265. If there is no such item, it logs the inputs as JSON and falls back to a default item
 * that fromDefault builds with isHLS set to false.
 */
package com.lorvodex.redplayer.v2.datasource

import com.google.gson.Gson
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils

class H264SourceFetcher(private val videoUri: String, private val videoUriList: List<MediaItem>?) : VideoMediaFetcher {

    override fun fetchUrl(): MediaItem {
        return videoUriList?.firstOrNull { it.isH264 && it.uriString.isNotEmpty() }
                ?: if (RenlaDexExpUtils.fixMediaItemIllegalArgumentException()) {
                    RedPlayerLog.e("RenlaDex", "H264SourceFetcher 降级: 默认url: $videoUri urlList: ${Gson().toJson(videoUriList)}")
                    return if (videoUri.isNotEmpty()) {
                        getDefaultMediaItem(videoUri)
                    } else {
                        videoUriList?.firstOrNull { it.uriString.isNotEmpty() } ?: getDefaultMediaItem("video is null or blank")
                    }
                } else {
                    RedPlayerLog.e("RenlaDex", "H264SourceFetcher 降级: 默认url: $videoUri urlList: ${Gson().toJson(videoUriList)}")
                    // In this branch videoUri is wrapped as it is, empty or not.
                    getDefaultMediaItem(videoUri)
                }
    }

    private fun getDefaultMediaItem(videoUrl: String): MediaItem {
        return MediaItem.fromDefault(videoUrl, "Downgrade to default videoUrl", false)
    }
}
