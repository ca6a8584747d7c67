package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * @param id 类型ID
 * @param name 调节类型名称
 * @param weight 类型权重
 * @param iconUrl 调节icon资源URL
 * @param resourceUrl 调节资源URL
 * @param resourceMd5 类型调节资源md5
 * @param tierSort 类型层级排序值
 * @param minValue 最小值
 * @param maxValue 最大值
 */
@JsonClass(generateAdapter = true)
data class Edith2ConfiglistAdjustConfig(
    @Json(name = "id")
    val id: BigDecimal? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "weight")
    val weight: BigDecimal? = null,
    @Json(name = "icon_url")
    val iconUrl: String? = null,
    @Json(name = "resource_url")
    val resourceUrl: String? = null,
    @Json(name = "resource_md5")
    val resourceMd5: String? = null,
    @Json(name = "tier_sort")
    val tierSort: BigDecimal? = null,
    @Json(name = "min_value")
    val minValue: BigDecimal? = null,
    @Json(name = "max_value")
    val maxValue: BigDecimal? = null,
)
