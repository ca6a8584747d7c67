/*
 * Wraps videoUri as a new default HLS MediaItem on every call, without looking at the list.
 */
package com.lorvodex.redplayer.v2.datasource

class HSLSourceFetcher(private val videoUri: String, private val videoUriList: List<MediaItem>) : VideoMediaFetcher {
    override fun fetchUrl(): MediaItem {
        return MediaItem.fromDefault(videoUri, "direct use HLS url", true)
    }
}
