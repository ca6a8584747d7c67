/*
 * Contract for the fetchers, each of which picks one MediaItem to play.
 */
package com.lorvodex.redplayer.v2.datasource

interface VideoMediaFetcher {
    fun fetchUrl(): MediaItem
}
