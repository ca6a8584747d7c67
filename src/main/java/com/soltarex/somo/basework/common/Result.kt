package com.soltarex.somo.basework.common

/**
 * 统一的结果封装类
 * 用于封装异步操作的返回结果，支持成功、失败、加载中三种状态
 */
sealed class Result<out T> {
    /**
     * 操作成功
     * @param data 成功时返回的数据
     */
    data class Success<out T>(val data: T) : Result<T>()
    
    /**
     * 操作失败
     * @param exception 失败时的异常信息
     */
    data class Error(val exception: Throwable) : Result<Nothing>()
    
    /**
     * 操作进行中
     * 用于表示异步操作正在执行
     */
    object Loading : Result<Nothing>()
    
    /**
     * 判断是否为成功状态
     */
    val isSuccess: Boolean
        get() = this is Success
    
    /**
     * 判断是否为失败状态
     */
    val isError: Boolean
        get() = this is Error
    
    /**
     * 判断是否为加载中状态
     */
    val isLoading: Boolean
        get() = this is Loading
}
