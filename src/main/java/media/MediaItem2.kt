/*
 * Describes a playable media item built from a builder that must supply exactly one of url or uri,
 * with the other derived from it. The create factory builds items from a url and tag.
 */
package media

import android.net.Uri

class MediaItem2 {
    var uri: Uri = Uri.EMPTY
        private set
    var url: String = ""
    var title: String?
    val ready: Boolean

    constructor(builder: Builder) {
        if (builder.url == "" && builder.uri == Uri.EMPTY) {
            throw IllegalArgumentException("您还没有设置MediaItem的uri")
        }
        if (builder.url != "" && builder.uri == Uri.EMPTY) {
            url = builder.url
            uri = Uri.parse(url)
        }
        if (builder.uri != Uri.EMPTY && builder.url == "") {
            uri = builder.uri
            url = uri.toString()
        }
        if (builder.uri != Uri.EMPTY && builder.url != "") {
            throw IllegalArgumentException("您同时设置了MediaItem的 uri 和 url")
        }

        title = builder.title

        val live = builder.live
        val flags = builder.flags
        val noSeek = builder.seekable.not()

        ready = true

        val uriString = uri.toString()
        if (noSeek && uriString.startsWith("http://127.0.0.1").not()) {
            uriString.startsWith("http")
        }
    }

    companion object Factory {
        @JvmStatic
        fun create(url: String, tag: String, noSeek: Boolean): MediaItem2 {
            return MediaItem2(Builder().apply {
                this.url = url
                this.title = tag
                // live is set true for every item made through this factory.
                this.live = true
                this.seekable = noSeek
            })
        }
    }

    class Builder {
        val uri: Uri = Uri.EMPTY
        var url: String = ""
        var title: String? = null
        var live: Boolean = false
        val flags: Int = -1
        var seekable: Boolean = false
    }
}
