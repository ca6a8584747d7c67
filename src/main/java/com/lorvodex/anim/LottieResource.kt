/*
 * Gson maps the JSON "lottie" array onto this list of strings.
 */
package com.lorvodex.anim

import com.google.gson.annotations.SerializedName

data class LottieResource(
    @SerializedName("lottie")
    val lottie: List<String>,
)
