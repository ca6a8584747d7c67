/*
 * Holds image, gif and video strings and video metadata, each null by default.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaAlertResourceConfig(

    var image: kotlin.String? = null,

    var gif: kotlin.String? = null,

    var video: kotlin.String? = null,

    var videoInfo: JarvisCapaVideoInfoConfig? = null
) {

}
