/*
 * Decides how an image goes to the album: whether it gets a watermark, and whether a separate
 * source image URL is also saved. of() derives both values from the image flags. The extra URL
 * survives only for an unreplaced AIGC image whose URL passes isAigcSourceUrl.
 */
package com.soltarex.somo.basework.common.livephoto

import java.net.URI

data class AlbumSaveDecision(
    val addWatermark: Boolean,
    val extraSourceImageUrl: String?,
) {
    val savesExtraImage: Boolean get() = extraSourceImageUrl.isNullOrEmpty().not()

    companion object {
        private const val AIGC_SOURCE_PATH = "/emotion-live/source/"
        private const val ONBOARDING_MATERIAL_PATH = "/onboarding/materials/"

        val NONE = AlbumSaveDecision(addWatermark = false, extraSourceImageUrl = null)

        /**
         * URL 包含 emotion-live/source/，或为带 host 的 http(s) 地址且路径以 onboarding/materials/ 开头时返回 true；
         * 其余（含解析失败）都返回 false。
         */
        fun isAigcSourceUrl(url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            // This substring check runs before any parsing, so any URL containing the path passes,
            // even one holding it only in its query.
            if (url.contains(AIGC_SOURCE_PATH)) return true

            return runCatching {
                val uri = URI(url).normalize()
                val scheme = uri.scheme
                if (!scheme.equals("https", ignoreCase = true) &&
                    !scheme.equals("http", ignoreCase = true)
                ) {
                    return@runCatching false
                }
                if (uri.host.isNullOrEmpty()) return@runCatching false
                val path = uri.rawPath ?: return@runCatching false
                path.startsWith(ONBOARDING_MATERIAL_PATH)
            }.getOrDefault(false)
        }

        fun of(
            isAigcSourceImage: Boolean?,
            isReplaceImage: Boolean,
            sourceImageUrl: String?,
        ): AlbumSaveDecision {
            val useLiveAndSource = isAigcSourceImage == true && !isReplaceImage
            // A known flag decides directly; with null, only non-replaced images get a watermark.
            // E.g. (null, false) gives true and (null, true) gives false, neither with an extra
            // image.
            val addWatermark = when (isAigcSourceImage) {
                true -> true
                false -> false
                null -> !isReplaceImage
            }
            val extra = sourceImageUrl?.takeIf { useLiveAndSource && isAigcSourceUrl(it) }
            return AlbumSaveDecision(
                addWatermark = addWatermark,
                extraSourceImageUrl = extra,
            )
        }
    }
}
