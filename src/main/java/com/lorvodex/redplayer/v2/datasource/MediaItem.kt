/*
 * Describes one playable video source: its URI, codec flag, bitrate, HLS and live flags, and a
 * custom scheme derived from them. Instances are created only through Builder, either with the
 * build block or with one of three factory helpers. The constructor requires that exactly one of
 * uri and url was set. Most fields stay mutable afterwards, but isH265 and isH264 are fixed and
 * always opposite.
 */
package com.lorvodex.redplayer.v2.datasource

import android.net.Uri

import com.lorvodex.redplayer.utils.RenlaDexUriUtil

class MediaItem private constructor(builder: Builder) {
    var uriString: String = ""
    var uri: Uri = Uri.EMPTY
    var desc: String? = null
    var isDefault = false
    var bitrate: Int = -1

    private var mediaId: String? = null
    var isHLS = false
    var customScheme: String = ""

    var isLive = false

    val isH265: Boolean
    val isH264: Boolean

    var jsonType: Int = 0


    init {
        // Exactly one source must be given. If both are empty, or both are set, it throws
        // IllegalArgumentException. For example, url "a" with uri EMPTY gives uriString "a" and a
        // uri parsed from it.
        if (builder.uri == Uri.EMPTY && builder.url == "") {
            throw IllegalArgumentException("您还没有设置MediaItem的uri")
        }
        if (builder.uri != Uri.EMPTY && builder.url == "") {
            uri = builder.uri
            uriString = builder.uri.toString()
        }
        if (builder.url != "" && builder.uri == Uri.EMPTY) {
            uriString = builder.url
            uri = Uri.parse(builder.url)
        }
        if (builder.uri != Uri.EMPTY && builder.url != "") {
            throw IllegalArgumentException("您同时设置了MediaItem的 uri 和 url")
        }
        mediaId = builder.mediaId
        desc = builder.desc
        isDefault = builder.isDefault
        bitrate = builder.bitrate
        isHLS = builder.isHLS
        isLive = builder.isLive
        isH265 = builder.isH265
        // Because this is only a negation, every item that is not flagged H.265 counts as H.264.
        isH264 = !builder.isH265
        jsonType = builder.jsonType

        // Computed once from the final uri and flags. Later changes to uri, isHLS or isLive do not
        // update it.
        customScheme = RenlaDexUriUtil.getVideoCustomScheme(uri.toString(), isHLS, isLive)
    }

    class Builder {
        var uri: Uri = Uri.EMPTY
        var desc: String? = null
        var isDefault = false
        var bitrate = -1
        var url: String = ""
        var mediaId: String? = null
        var isHLS = false
        var isLive = false
        var isH265 = false
        var jsonType: Int = 0

        fun build(): MediaItem = MediaItem(this)
    }

    companion object {

        fun build(block: Builder.() -> Unit): MediaItem {
            return Builder().apply(block).build()
        }

        fun fromAdaptiveStreamUrlSet(url: String, codec: String, maxBitrate: Int, defaultSelected: Boolean): MediaItem {
            return build {
                this.url = url
                this.desc = codec
                // The match is case-insensitive, so a codec string such as "hevc.main" marks the
                // item as H.265.
                this.isH265 = codec.contains("HEVC", ignoreCase = true)
                this.bitrate = maxBitrate
                this.isDefault = defaultSelected
            }
        }

        fun fromDefault(videoUri: String, desc: String, isHLS: Boolean): MediaItem {
            return build {
                this.url = videoUri
                this.desc = desc
                this.isDefault = true
                this.isHLS = isHLS
            }
        }

        fun fromVariableVideo(uri: String, codecDesc: String): MediaItem {
            return build {
                this.url = uri
                this.desc = codecDesc
                // This helper looks for "h265" rather than "HEVC", so a description containing
                // only "HEVC" gives an H.264 item.
                this.isH265 = codecDesc.contains("h265", ignoreCase = true)
            }
        }
    }
}
