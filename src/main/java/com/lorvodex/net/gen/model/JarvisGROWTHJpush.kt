package com.lorvodex.net.gen.model

/**
 * The growth gateway's local-notice payload (what to show after the screen was unlocked). Every
 * property is nullable and defaults to null.
 */
data class JarvisGROWTHJpush(
        var title : String? = null,
        var message : String? = null,
        var extras : Extras? = null
) {
    data class Extras(
            var image : String? = null,
            var trackKey : String? = null,
            var link : String? = null,
            var needFolded : Boolean? = null,
            var badge : Int? = null,
            var label : String? = null,
            var cid : String? = null,
            var propId : String? = null
    )
}
