package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 情绪列表分页响应数据模型
 * 承载后端接口分页返回的卡片列表及分页元数据（总数、总页数、当前页等）。
 */
@Keep
data class EmotionListResponse(
    @SerializedName("cardList")
    val cardList: List<SolveVelItem> = emptyList(),

    @SerializedName("currentPage")
    val currentPage: Int = 0,

    @SerializedName("pageSize")
    val pageSize: Int = 0,

    @SerializedName("totalPage")
    val totalPage: Int = 0,

    @SerializedName("total")
    val total: Int = 0
)
