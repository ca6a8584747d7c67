package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 情绪每日签到配置实体
 *
 * @property version 版本号
 * @property title 标题
 * @property iconUrl 图标地址
 * @property h5Url H5 地址
 * @property h5Zip H5 资源包地址
 * @property enabled 开关
 */
@Keep
data class ObdaTiaDto(
    @SerializedName("version") val version: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("h5Url") val h5Url: String? = null,
    @SerializedName("h5Zip") val h5Zip: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
)
