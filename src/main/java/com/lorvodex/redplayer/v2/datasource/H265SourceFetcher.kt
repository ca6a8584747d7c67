/*
 * Returns the first H.265 list item with a non-empty URI string. Otherwise it hands the whole
 * choice to H264SourceFetcher with the same inputs.
 */
package com.lorvodex.redplayer.v2.datasource

class H265SourceFetcher(private val videoUri: String, private val videoUriList: List<MediaItem>?) : VideoMediaFetcher {

    override fun fetchUrl(): MediaItem {
        return videoUriList?.firstOrNull { it.isH265 && it.uriString.isNotEmpty() }
                ?: H264SourceFetcher(videoUri, videoUriList).fetchUrl()
    }
}
