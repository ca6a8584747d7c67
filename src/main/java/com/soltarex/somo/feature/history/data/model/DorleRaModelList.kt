package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 情绪记录详情数据模型列表
 * 封装接口返回的 cardDetail 列表。
 */
@Keep
data class DorleRaModelList(
    @SerializedName("cardDetail")
    val cardDetails: List<DorleRaModel> = emptyList()
)
