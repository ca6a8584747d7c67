/*
 * Holds an optional array of banner entries, which is null when omitted.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistTemplateBannerRes (
    val bannerDtos: Array<Edith2ConfiglistBannerDto>? = null
)
