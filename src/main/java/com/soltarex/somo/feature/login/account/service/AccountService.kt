package com.soltarex.somo.feature.login.account.service

import com.soltarex.somo.feature.login.account.model.TokenResult

/**
 * 账号相关服务接口
 */
interface AccountService {

    /**
     * 获取运营商Token
     *
     * @param timeout 超时时间（毫秒）
     * @param callback 获取结果回调
     */
    fun getToken(timeout: Int, callback: (TokenResult?) -> Unit)

    /**
     * 初始化SDK
     *
     * @param context 应用上下文
     */
    fun init(context: android.content.Context)

    /**
     * 默认空实现（null 对象）
     */
    companion object {
        /**
         * 空的 AccountService 实现，getToken 直接回调 null。
         */
        val NO_OP: AccountService = object : AccountService {
            // A missing token arrives as a null result through the same callback, so callers treat
            // this object as they would a real service. A null result is also what the real
            // services send for empty or unreadable responses.
            override fun getToken(timeout: Int, callback: (TokenResult?) -> Unit) {
                callback(null)
            }

            override fun init(context: android.content.Context) {
                // no-op
            }
        }
    }
}
