/*
 * Gson model of one white-noise scene, binding the JSON keys named in each @SerializedName to
 * fields and nesting the placement, asset, frame, sticker, theme and copy DTOs beneath it. Each
 * field is nullable or has a default, so a payload that leaves out any key yields null, an empty
 * value or zero rather than a missing argument.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseSceneDto(
    @SerializedName("sceneKey") val sceneKey: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("shortTitle") val shortTitle: String? = null,
    @SerializedName("allScenePosition") val allScenePosition: Int = 0,
    @SerializedName("allSceneCardStyle") val allSceneCardStyle: String? = null,
    @SerializedName("placements") val placements: List<WhiteNoisePlacementDto>? = null,
    @SerializedName("accessType") val accessType: String? = null,
    @SerializedName("accessState") val accessState: String? = null,
    @SerializedName("assets") val assets: WhiteNoiseAssetsDto? = null,
    @SerializedName("backgroundImageFrame") val backgroundImageFrame: WhiteNoiseFrameDto? = null,
    @SerializedName("sticker") val sticker: WhiteNoiseStickerDto? = null,
    @SerializedName("theme") val theme: WhiteNoiseThemeDto? = null,
    @SerializedName("loadingCopy") val loadingCopy: WhiteNoiseLoadingCopyDto? = null,
    @SerializedName("reportCopy") val reportCopy: WhiteNoiseReportCopyDto? = null,
)
