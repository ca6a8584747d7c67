package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param adjustConfigs 返回的调节配置信息数组
 */
@JsonClass(generateAdapter = true)
data class Edith2ConfiglistBatchAdjustsRes(
    @Json(name = "adjust_configs")
    val adjustConfigs: Array<Edith2ConfiglistAdjustConfig>? = null,
)
