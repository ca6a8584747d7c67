/*
 * Describes an animation to load, with optional PAG and Lottie sources and a fallback image.
 */
package com.lorvodex.anim

data class AnimationInfo(
    val pagInfo: PAGInfo? = null,
    val lottieInfo: LottieInfo? = null,
    val fallbackImage: String = "",
    val source: String = "",
)
