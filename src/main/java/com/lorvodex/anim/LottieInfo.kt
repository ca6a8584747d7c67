/*
 * Holds the URL of a Lottie animation.
 */
package com.lorvodex.anim

data class LottieInfo (
    var url: String
)
