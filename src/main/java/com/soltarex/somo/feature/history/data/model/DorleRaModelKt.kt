/*
 * Builds an album save decision from a nullable record. A null record gives NONE; otherwise
 * AlbumSaveDecision.of receives its AIGC flag, its replace flag and its source image URL.
 */
@file:JvmName("DorleRaModelKt")

package com.soltarex.somo.feature.history.data.model

import com.soltarex.somo.basework.common.livephoto.AlbumSaveDecision

/** 基于 AIGC/换图标识决定相册保存策略 */
fun DorleRaModel?.albumSaveDecision(): AlbumSaveDecision {
    if (this == null) return AlbumSaveDecision.NONE
    return AlbumSaveDecision.of(
        isAigcSourceImage,
        isReplaceImage,
        sourceImageUrl,
    )
}
