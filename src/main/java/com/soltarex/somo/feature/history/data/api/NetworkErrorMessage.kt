package com.soltarex.somo.feature.history.data.api

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The user-facing text for a failed history or home request, the same rule as
 * MediaUtils.networkErrorMessage. The specific checks stay above the IOException one, since
 * UnknownHostException and SocketTimeoutException are both IOExceptions.
 */
fun networkErrorMessage(exception: Exception): String = when (exception) {
    is UnknownHostException -> "网络连接失败，请检查网络设置"
    is SocketTimeoutException -> "网络请求超时，请稍后重试"
    is IOException -> "网络异常，请检查网络后重试"
    else -> "请求失败，请稍后重试"
}
