package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 商品库导流
 */
@JsonClass(generateAdapter = true)
public data class JarvisCapaCapaBusinessConfigShopGuideConfig(
    @Json(name = "shop_guide") var shopGuide: java.math.BigDecimal? = null,
    @Json(name = "shop_guide_title") var shopGuideTitle: String? = null,
    @Json(name = "shop_guide_link") var shopGuideLink: String? = null
)
