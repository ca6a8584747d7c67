/*
 * Chooses the MediaItem on each fetchUrl call by passing VideoSpeedManager's last measured speed,
 * the default URI, both candidate lists and the HLS and soft-decoder flags to
 * RenlaDexUriUtil.getMediaItemFromLists.
 */
package com.lorvodex.redplayer.v2.datasource

import com.lorvodex.redplayer.cdn.VideoSpeedManager
import com.lorvodex.redplayer.utils.RenlaDexUriUtil

class AdaptiveStreamSourceFetcher(private val videoUri: String, private val isHLS: Boolean,
                                  private val useSoftDecoder: Boolean,
                                  private val videoUriList: List<MediaItem>?,
                                  private val videoAdaptiveUriList: List<MediaItem>?
) : VideoMediaFetcher {

    override fun fetchUrl(): MediaItem {
        return RenlaDexUriUtil.getMediaItemFromLists(VideoSpeedManager.getLastSpeed(), videoUri, videoUriList, isHLS, useSoftDecoder, videoAdaptiveUriList)
    }

}
