package com.lorvodex.skynet.gateway.jarvis

import com.google.gson.annotations.SerializedName

/**
 * The jarvis gateway's envelope: result >= 0 is success (then data holds the payload), a negative
 * result is a server error described by msg.
 */
open class BaseResponse<T> {
    @SerializedName("result")
    var result: Int? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("data")
    var data: T? = null

    override fun toString(): String = "BaseResponse(result=$result, msg=$msg, data=$data)"
}
