/*
 * Wraps AuthnHelper: init stores the helper obtained for the context, and getToken sets the
 * timeout, calls loginAuth with APP_ID and APP_KEY, and turns the returned JSONObject into a
 * TokenResult through handleResult. Success is recognised only when resultCode equals
 * SUCCESS_CODE; the token and phone are then copied, and the operator is fixed to MOBILE. Any
 * other code produces a failure TokenResult, while a null object or a parse exception produces
 * null.
 */
package com.soltarex.somo.feature.login.account.service.impl

import com.cmic.sso.sdk.auth.AuthnHelper
import com.soltarex.somo.basework.common.utils.OperatorType
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.account.model.SdkName
import com.soltarex.somo.feature.login.account.model.TokenResult
import com.soltarex.somo.feature.login.account.service.AccountService
import org.json.JSONObject

/**
 * 移动SDK账号服务实现
 * 使用 loginAuth 获取 token
 */
class MobileSDKAccountServiceImpl : AccountService {

    companion object {
        const val TAG = "MobileSDKAccountServiceImpl"

        // 应用配置参数
        const val APP_ID = "YOUR_CMCC_APP_ID"
        const val APP_KEY = "YOUR_CMCC_APP_KEY"

        // 移动 SDK 成功码
        const val SUCCESS_CODE = "103000"
    }

    /**
     * Assigned only in init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mGenAuthnHelper: AuthnHelper

    override fun init(context: android.content.Context) {
        mGenAuthnHelper = AuthnHelper.getInstance(context)
        SomoLog.i(TAG, "MobileSDKAccountServiceImpl initialized")
    }

    /**
     * If init was skipped, setOverTime's access fails inside runCatching and is only logged, but
     * the loginAuth call below then throws to the caller.
     */
    override fun getToken(timeout: Int, callback: (TokenResult?) -> Unit) {
        // 设置超时时间，失败时仅记录日志
        runCatching { mGenAuthnHelper.setOverTime(timeout) }.onFailure { e ->
            SomoLog.w(TAG, "setOverTime 失败: ${e.message}")
        }

        // 使用 loginAuth 获取 token
        mGenAuthnHelper.loginAuth(
            /* appid = */ APP_ID,
            /* appKey = */ APP_KEY,
            /* TokenListener = */ { jObj ->
                SomoLog.d(TAG, "getToken onComplete $jObj")
                // The callback receives null, a failure result or a success result, depending on
                // handleResult.
                val tokenResult = handleResult(jObj)
                callback(tokenResult)
            }
        )

    }

    private fun handleResult(jObj: JSONObject?): TokenResult? {
        if (jObj == null) {
            SomoLog.e(TAG, "移动SDK返回结果为空")
            return null
        }

        return try {
            // A missing resultCode defaults to "", which never equals SUCCESS_CODE and so always
            // takes the failure branch.
            val resultCode = jObj.optString("resultCode", "")
            val authType = jObj.optString("authType", "")
            val msg = jObj.optString("authTypeDes", "")
            val securityPhone = jObj.optString("securityphone", "")
            val token = jObj.optString("token", "")
            // Expiry is read as a string so it can be converted leniently below.
            val tokenExpiresIn = jObj.optString("tokenExpiresIn", "")

            SomoLog.i(TAG, "移动SDK返回: resultCode=$resultCode, authType=$authType")
            // 判断是否取号成功：resultCode == SUCCESS_CODE
            if (resultCode == SUCCESS_CODE) {
                // For example, "3600" becomes 3600, while "" or any non-numeric text becomes 0.
                val expiresIn = tokenExpiresIn.toLongOrNull() ?: 0L

                // 创建成功的TokenResult
                val tokenResult = TokenResult(
                    sdkName = SdkName.MOBILE,
                    resultCode = resultCode,
                    resultMsg = msg,
                    rawResponse = jObj.toString(), // 保存原始 JSON 字符串
                    token = token,
                    securityPhone = securityPhone,
                    operatorType = OperatorType.MOBILE,
                    tokenExpiresIn = expiresIn,
                    seq = ""
                )

                // Only the first 6 characters of the token are logged.
                SomoLog.i(TAG, "移动取号成功: token=${token.take(6)}***, securityPhone=${securityPhone}")

                tokenResult
            } else {
                // 失败情况
                val tokenResult = TokenResult(
                    sdkName = SdkName.MOBILE,
                    resultCode = resultCode,
                    resultMsg = if (msg.isEmpty()) "移动取号失败" else msg,
                    seq = "",
                    rawResponse = jObj.toString()
                )

                // When authTypeDes is empty, resultMsg falls back to a fixed message, and the
                // logged msg is cut to 30 characters.
                SomoLog.e(TAG, "移动取号失败: resultCode=$resultCode, msg=${msg.take(30)}")

                tokenResult
            }
        } catch (e: Exception) {
            SomoLog.e(TAG, "解析移动SDK响应失败: ${e.message}")
            null
        }
    }
}
