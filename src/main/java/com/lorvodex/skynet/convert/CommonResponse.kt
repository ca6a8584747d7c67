/*
 * Gson model of a response envelope with code, data, msg and success fields; the BaseResponse
 * overrides turn missing fields into -1, an empty message and false.
 */
package com.lorvodex.skynet.convert

import com.google.gson.annotations.SerializedName

class CommonResponse<T> : BaseResponse() {
    @SerializedName("code")
    @set:JvmName("setCode")
    var rawCode: Int? = null // 请求错误码

    @SerializedName("data")
    var data: T? = null

    @SerializedName("msg")
    var msg: String? = null // 请求结果描述语

    @SerializedName("success")
    var success: Boolean? = null // 接口请求是否成功

    override val code: Int
        get() = rawCode ?: -1

    override val message: String
        get() = msg ?: ""

    override val isSuccess: Boolean
        get() = success ?: false
}
