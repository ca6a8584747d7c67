/*
 * Each helper runs its action only for the matching Result subtype and returns the same receiver.
 * This lets calls such as onSuccess{}.onError{} be chained.
 */
package com.soltarex.somo.basework.common

/**
 * 处理成功结果
 */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) {
        action(data)
    }
    return this
}

/**
 * 处理失败结果
 */
inline fun <T> Result<T>.onError(action: (Throwable) -> Unit): Result<T> {
    if (this is Result.Error) {
        action(exception)
    }
    return this
}

/**
 * 处理加载中状态
 */
inline fun <T> Result<T>.onLoading(action: () -> Unit): Result<T> {
    if (this is Result.Loading) {
        action()
    }
    return this
}
