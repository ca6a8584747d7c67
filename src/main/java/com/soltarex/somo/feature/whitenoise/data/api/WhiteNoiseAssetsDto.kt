/*
 * Groups the optional image, video and audio assets of one scene or item, each read by Gson from
 * the JSON key named in its annotation.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON leave that asset null and each one
 * must be checked before use.
 */
@Keep
data class WhiteNoiseAssetsDto(
    @SerializedName("backgroundImage")
    val backgroundImage: WhiteNoiseAssetDto? = null,
    @SerializedName("coverImage")
    val coverImage: WhiteNoiseAssetDto? = null,
    @SerializedName("wideCoverImage")
    val wideCoverImage: WhiteNoiseAssetDto? = null,
    @SerializedName("squareCoverImage")
    val squareCoverImage: WhiteNoiseAssetDto? = null,
    @SerializedName("playbackVideo")
    val playbackVideo: WhiteNoiseAssetDto? = null,
    @SerializedName("audio")
    val audio: WhiteNoiseAssetDto? = null,
    @SerializedName("lockedBackgroundImage")
    val lockedBackgroundImage: WhiteNoiseAssetDto? = null,
)
