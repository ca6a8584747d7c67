package com.lorvodex.skynet.convert

/**
 * The parsed response envelope that response interceptors see (see CommonResponse).
 */
abstract class BaseResponse {
    abstract val code: Int

    abstract val message: String

    abstract val isSuccess: Boolean
}
