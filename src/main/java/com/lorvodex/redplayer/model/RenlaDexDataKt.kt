/*
 * Converts a RenlaDexData into the player's data source and its tracking model.
 * convertToRenlaDexDataSource calls toTrackModel first, then fills a builder with URLs, CDN list,
 * controller and aspect ratio before building.
 */
package com.lorvodex.redplayer.model

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.manager.VideoTrackModel
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.datasource.asMediaItem
import java.io.IOException

@Throws(IOException::class)
fun RenlaDexData.convertToRenlaDexDataSource(autoStart: Boolean): RenlaDexDataSource {
    val model = toTrackModel()
    val builder = RenlaDexDataSource.Builder()
    builder.videoUrl = videoUrl.orEmpty()
    builder.videoUriList = variableVideoList.orEmpty()
    builder.videoAdaptiveUriList = adaptiveStreamUrlSetList.orEmpty()
    builder.coverUri = coverUrl
    builder.cdnList = cdnList
    builder.videoTrackModel = model
    builder.videoController = (VideoController().apply {
        // Uses the function parameter, which shadows the property of the same name.
        autoPlay(autoStart)
        enableAccurateSeek(true)
        // Looping is switched on here whatever isLoop holds.
        autoLoop(true)
        httpDnsInHeader = httpHeader
        // Reads the list set on the builder above, so it must run after that assignment; adaptive
        // streaming needs both the test flag and a non-empty list.
        if (RenlaDexGlobalConfig.playerAbTest.isAdaptiveStreamingUrlSet() && builder.videoAdaptiveUriList.isNotEmpty()) {
            enableAdaptiveStreamingUrl(true)
        }
    })

    // 重新获取CDN不为空是，需要设置选中
    urlSelectedResult?.let {
        builder.mediaItemSelected = it.asMediaItem()
    }

    builder.aspectRatio = ratioWH

    return builder.build()

}

fun RenlaDexData.toTrackModel(): VideoTrackModel {
    val videoTrackModel = VideoTrackModel().also {
        videoUrl?.let { url -> it.videoUrl = url }
        it.noteId = noteId
        it.trackId = trackId
        it.noteType = noteType
        it.theItemPosition = itemPosition
        it.theFirstEnterPageTime = firstEnterPageTime
        it.isFirstNote = isFirstNote

        // A follow-feed item always reports FOLLOW, overriding noteType.
        if (isFollowFeed) {
            it.noteType=VideoTrackModel.NoteType.FOLLOW
        }
    }
    return videoTrackModel
}
