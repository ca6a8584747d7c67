/*
 * Produces canned TokenResults without calling any SDK. init sets a per-instance flag, and
 * getToken answers immediately with error "101" if that flag is unset. Otherwise it posts a 500 ms
 * delayed task on the main looper that builds a success result for the shared mockOperatorType and
 * passes it to the callback. Every generated id in one result comes from the same
 * currentTimeMillis value, so seq, token, accessCode and gwAuth all share one numeric suffix.
 */
package com.soltarex.somo.feature.login.account.service.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.soltarex.somo.basework.common.utils.OperatorType
import com.soltarex.somo.feature.login.account.model.SdkName
import com.soltarex.somo.feature.login.account.model.TokenResult
import com.soltarex.somo.feature.login.account.service.AccountService

/**
 * 模拟账号服务实现
 * 
 * <p>该实现返回模拟的 TokenResult 数据：
 * <ul>
 *   <li>seq 是自动生成的，包含当前时间戳</li>
 *   <li>成功时根据 mockOperatorType 返回对应的运营商 
 * </ul>
 * 
 * <p>使用方式：
 * <pre>
 * // 修改要模拟的运营商
 * MockAccountServiceImpl.mockOperatorType = OperatorType.MOBILE
 * </pre>
 */
class MockAccountServiceImpl : AccountService {

    /**
     * mockOperatorType lives here, so it is shared by all instances and can be changed at runtime.
     */
    companion object {
        private const val TAG = "MockAccountService"
        
        /**
         * 可配置的模拟运营商类型
         * 成功时返回对应运营商的 TokenResult 
         */
        var mockOperatorType: OperatorType = OperatorType.TELECOM
    }
    
    /**
     * Set only by init and never reset.
     */
    private var isInitialized = false
    
    override fun init(context: Context) {
        isInitialized = true
        Log.i(TAG, "Mock初始化完成, 模拟运营商: ${mockOperatorType}")
    }
    
    override fun getToken(timeout: Int, callback: (TokenResult?) -> Unit) {
        // This check runs before any delay, so an uninitialised instance gets its error callback
        // synchronously on the caller's thread.
        if (!isInitialized) {
            Log.e(TAG, "Mock服务未初始化")
            // The error result is tagged SdkName.UNI whichever operator is being simulated.
            callback(createErrorTokenResult("101", "服务未初始化"))
            return
        }
        
        Log.i(TAG, "Mock开始获取Token, timeout=${timeout}ms, 运营商=${mockOperatorType}")
        
        // 模拟500ms延迟
        Handler(Looper.getMainLooper()).postDelayed({
            // The result is built inside the posted task, so the operator and timestamp are read
            // when the task runs, not when getToken is called.
            val tokenResult = createSuccessTokenResult()
            Log.i(TAG, "Mock Token获取成功: $tokenResult")
            // The callback runs on the main thread.
            callback(tokenResult)
        }, 500)
    }

    /**
     * 创建错误的TokenResult
     */
    private fun createErrorTokenResult(resultCode: String, resultMsg: String): TokenResult {
        return TokenResult(
            sdkName = SdkName.UNI,
            resultCode = resultCode,
            resultMsg = resultMsg,
            seq = "",
            rawResponse = "{}"
        )
    }

    /**
     * 创建成功的TokenResult
     */
    private fun createSuccessTokenResult(): TokenResult {
        // One timestamp feeds every id: with currentTime 1000, seq is "mock_seq_1000".
        val currentTime = System.currentTimeMillis()
        val seq = generateRandomSeq(currentTime)

        // UNKNOWN or any other value falls to the Unicom builder, but with a different masked
        // number.
        return when (mockOperatorType) {
            OperatorType.MOBILE -> createMobileResult(seq, currentTime)
            OperatorType.UNICOM -> createUnicomResult(seq, currentTime, "186****5678")
            OperatorType.TELECOM -> createTelecomResult(seq, currentTime)
            else -> createUnicomResult(seq, currentTime, "138****8888")
        }
    }

    /**
     * 创建移动运营商的TokenResult
     */
    private fun createMobileResult(seq: String, currentTime: Long): TokenResult {
        val token = generateRandomToken(currentTime)
        
        // resultCode "103000" equals MobileSDKAccountServiceImpl.SUCCESS_CODE.
        return TokenResult(
            sdkName = SdkName.MOBILE,
            resultCode = "103000",
            resultMsg = "成功",
            seq = seq,
            rawResponse = "{}",
            token = token,
            securityPhone = "138****9999",
            operatorType = OperatorType.MOBILE,
            tokenExpiresIn = currentTime + 3600000
        )
    }

    /**
     * 创建联通运营商的TokenResult
     */
    private fun createUnicomResult(seq: String, currentTime: Long, securityPhone: String): TokenResult {
        val accessCode = generateRandomAccessCode(currentTime)
        
        // "100" is the code UniAccountServiceImpl treats as success.
        return TokenResult(
            sdkName = SdkName.UNI,
            resultCode = "100",
            resultMsg = "成功",
            seq = seq,
            rawResponse = "{}",
            token = accessCode,
            securityPhone = securityPhone,
            operatorType = OperatorType.UNICOM,
            tokenExpiresIn = currentTime + 3600000
        )
    }

    /**
     * 创建电信运营商的TokenResult
     */
    private fun createTelecomResult(seq: String, currentTime: Long): TokenResult {
        val accessCode = generateRandomAccessCode(currentTime)
        // accessCode and gwAuth share the same timestamp suffix, for example
        // "mock_access_code_1000" and "mock_gw_auth_1000".
        val gwAuth = generateRandomGwAuth(currentTime)
        
        // resultCode "0" is the success code CtAccountServiceImpl checks for.
        return TokenResult(
            sdkName = SdkName.TELECOM,
            resultCode = "0",
            resultMsg = "成功",
            seq = seq,
            rawResponse = "{}",
            token = accessCode,
            securityPhone = "189****1234",
            operatorType = OperatorType.TELECOM,
            tokenExpiresIn = currentTime + 3600000,
            gwAuth = gwAuth
        )
    }

    /**
     * 生成基于时间戳的Seq标识
     */
    private fun generateRandomSeq(currentTime: Long): String {
        return "mock_seq_${currentTime}"
    }

    /**
     * 生成基于时间戳的Token
     */
    private fun generateRandomToken(currentTime: Long): String {
        return "mock_token_${currentTime}"
    }

    /**
     * 生成基于时间戳的AccessCode
     */
    private fun generateRandomAccessCode(currentTime: Long): String {
        return "mock_access_code_${currentTime}"
    }

    /**
     * 生成基于时间戳的GwAuth
     */
    private fun generateRandomGwAuth(currentTime: Long): String {
        return "mock_gw_auth_${currentTime}"
    }
}
