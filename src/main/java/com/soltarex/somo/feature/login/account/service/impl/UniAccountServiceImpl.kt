/*
 * Wraps UniAccountHelper: init obtains the singleton and configures it, and getToken calls
 * cuGetToken with the caller's timeout. The reply string is converted by handleResult, and
 * getToken catches its parse exceptions. The helper's cache is cleared after every callback. A
 * success result needs resultCode "100" and a non-empty resultData; other codes produce a failure
 * TokenResult, and an empty reply or empty resultData produces null.
 */
package com.soltarex.somo.feature.login.account.service.impl

import com.soltarex.somo.basework.common.utils.OperatorType
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.account.model.SdkName
import com.soltarex.somo.feature.login.account.model.TokenResult
import com.soltarex.somo.feature.login.account.service.AccountService
import com.unicom.online.account.shield.UniAccountHelper
import org.json.JSONObject

/**
 * 联通SDK账号服务实现
 */
class UniAccountServiceImpl : AccountService {

    /**
     * Assigned only in init; getToken reads it, so init has to come first.
     */
    private lateinit var uniAccountHelper: UniAccountHelper

    companion object {
        const val TAG = "UniAccountServiceImpl"
        
        // 应用配置参数
        private const val APP_ID = "YOUR_CU_APP_ID"
        private const val API_KEY = "YOUR_CU_API_KEY"
        private const val IS_DEBUG = false
        private const val API_SECRET = "YOUR_CU_API_SECRET"
    }

    override fun init(context: android.content.Context) {
        uniAccountHelper = UniAccountHelper.getInstance()
        // The singleton is fetched before init is called on it; logging is then enabled and false
        // is passed to setCryptoGM.
        uniAccountHelper.init(context, API_KEY, IS_DEBUG)
        uniAccountHelper.setLogEnable(true)
        uniAccountHelper.setCryptoGM(false)
    }

    override fun getToken(timeout: Int, callback: (TokenResult?) -> Unit) {
        uniAccountHelper.cuGetToken(timeout) { result ->
            try {
                // handleResult does not catch exceptions, so this inner try turns a JSON error
                // into null and the callback is still reached.
                val parsed = try {
                    handleResult(result)
                } catch (e: Exception) {
                    SomoLog.e(TAG, "解析联通SDK响应失败: ${e.message}")
                    null
                }
                // The outer finally runs clearCache even if the callback itself throws; that
                // exception still propagates into the SDK listener.
                callback(parsed)
            } finally {
                // 每次回调后清理 SDK 缓存
                uniAccountHelper.clearCache()
            }
        }
    }
    /**
     * 处理联通SDK返回结果，解析异常由调用方处理
     */
    private fun handleResult(result: String): TokenResult? {
        // result is a non-null String here, so only the empty case needs checking.
        if (result.isEmpty()) {
            SomoLog.e(TAG, "联通SDK返回结果为空")
            return null
        }

        // A malformed body throws here and is caught in getToken.
        val jsonObject = JSONObject(result)
        // A missing resultCode defaults to "", which fails the "100" comparison.
        val resultCode = jsonObject.optString("resultCode", "")
        val resultMsg = jsonObject.optString("resultMsg", "")
        val seq = jsonObject.optString("seq", "")

        SomoLog.i(TAG, "resultCode: $resultCode, resultMsg: $resultMsg, seq: $seq")

        return if ("100" == resultCode) {
            val resultData = jsonObject.optString("resultData", "")
            
            // Even with code "100", an empty resultData returns null rather than a TokenResult.
            if (resultData.isEmpty()) {
                SomoLog.e(TAG, "联通SDK返回的resultData为空")
                return null
            }

            val resultDataObject = JSONObject(resultData)
            val accessCode = resultDataObject.optString("accessCode", "")  // token
            val fakeMobile = resultDataObject.optString("fakeMobile", "")  // 假手机号
            // Maps the digit codes: for example, "2" gives TELECOM, and anything outside 1 to 3
            // gives UNKNOWN.
            val operator = resultDataObject.optString("operator", "")  // 运营商类型
            // exp defaults to 0 when it is missing or not numeric.
            val exp = resultDataObject.optLong("exp", 0)  // 过期时间

            // 转换为标准 TokenResult
            val tokenResult = TokenResult(
                sdkName = SdkName.UNI,
                resultCode = resultCode,
                resultMsg = resultMsg,
                seq = seq,
                rawResponse = result,
                token = accessCode,
                securityPhone = fakeMobile,
                operatorType = when (operator) {
                    "1" -> OperatorType.MOBILE
                    "2" -> OperatorType.TELECOM
                    "3" -> OperatorType.UNICOM
                    else -> OperatorType.UNKNOWN
                },
                tokenExpiresIn = exp
            )

            SomoLog.i(TAG, "联通Token获取成功: $tokenResult")
            tokenResult
        } else {
            // 失败情况
            val tokenResult = TokenResult(
                sdkName = SdkName.UNI,
                resultCode = resultCode,
                resultMsg = resultMsg,
                seq = seq,
                rawResponse = result
            )
            // Token, phone, operator and expiry are left at TokenResult's defaults.
            SomoLog.e(TAG, "联通Token获取失败: $tokenResult")
            tokenResult
        }
    }
}
