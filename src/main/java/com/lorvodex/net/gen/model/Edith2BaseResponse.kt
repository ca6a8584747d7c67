package com.lorvodex.net.gen.model

/**
 * @param code 请求处理结果状态码
 */
data class Edith2BaseResponse<T>(
    var code: kotlin.Int,
    var success: kotlin.Boolean,
    var msg: kotlin.String? = null,
    val data: T
)
