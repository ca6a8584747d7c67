/*
 * Wraps the CtAuth SDK behind AccountService: init registers APP_ID and APP_SECRET with the CtAuth
 * singleton, and getToken sends a pre-login request whose JSON string reply goes through
 * handleResult before reaching the caller's callback. handleResult has three outcomes: null for an
 * empty or unparseable reply, a failure TokenResult carrying the SDK's code and message, or a
 * success TokenResult built from the nested data object. Success needs both result 0 and a
 * non-empty data field.
 */
package com.soltarex.somo.feature.login.account.service.impl

import cn.com.chinatelecom.account.api.CtAuth
import com.soltarex.somo.basework.common.utils.OperatorType
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.account.model.SdkName
import com.soltarex.somo.feature.login.account.model.TokenResult
import com.soltarex.somo.feature.login.account.service.AccountService
import org.json.JSONObject

/**
 * 电信SDK账号服务实现
 * 使用预登录接口获取 token
 */
class CtAccountServiceImpl : AccountService {

    companion object {
        const val TAG = "CtAccountServiceImpl"

        // 应用配置参数
        const val APP_ID = "YOUR_CT_APP_ID"
        const val APP_SECRET = "YOUR_CT_APP_SECRET"
    }

    /**
     * Both credentials come from the companion constants; the final argument is passed as null.
     */
    override fun init(context: android.content.Context) {
        CtAuth.getInstance().init(context, APP_ID, APP_SECRET, null)
    }

    /**
     * The callback is called from inside the SDK's result listener, so it sees whatever
     * handleResult returns, including null.
     */
    override fun getToken(timeout: Int, callback: (TokenResult?) -> Unit) {
        // 使用 requestPreLogin 获取 token
        CtAuth.getInstance().requestPreLogin(null) { result ->
            callback(handleResult(result))
        }
    }

    /**
     * 处理电信SDK返回结果
     * 响应格式：{"result": 0, "msg": "成功", "data": {...}, "reqId": "..."}
     * @param result SDK 回调的响应字符串（JSON 格式）
     */
    private fun handleResult(result: String?): TokenResult? {
        // Rejects both a null reply and an empty string before JSONObject, which would throw on
        // either.
        if (result.isNullOrEmpty()) {
            SomoLog.e(TAG, "电信SDK返回结果为空")
            return null
        }

        // This one try covers parsing both the outer reply and the nested data string, so
        // malformed JSON at either level yields null rather than a failure TokenResult.
        return try {
            val jsonObject = JSONObject(result)

            // 解析顶层字段
            val resultCode = jsonObject.optInt("result", -1)
            val msg = jsonObject.optString("msg", "")
            // optString returns the text of the value whether data arrives as a nested object or
            // as a JSON string, so the JSONObject(dataStr) below can parse either.
            val dataStr = jsonObject.optString("data", "")
            val reqId = jsonObject.optString("reqId", "")

            // resultCode is -1 when the reply has no numeric result field, which sends it to the
            // failure branch.
            SomoLog.i(TAG, "电信SDK返回: result=$resultCode, msg=$msg")

            // 成功时 result = 0
            if (resultCode == 0 && dataStr.isNotEmpty()) {
                // 解析 data 字段（JSON 字符串）
                val dataObject = JSONObject(dataStr)

                // data 字段内部的键名是小写的 accessCode
                val accessCode = dataObject.optString("accessCode", "")  // Token
                // Maps the two-letter code: "CM" gives MOBILE, while an empty or unrecognised
                // value gives UNKNOWN.
                val operatorTypeStr = dataObject.optString("operatorType", "")  // CT/CM/CU
                // A missing expiredTime becomes 0, widened to Long in tokenExpiresIn.
                val expiredTime = dataObject.optInt("expiredTime", 0)  // 过期时间
                val encryptedPhone = dataObject.optString("number", "")  // 号码
                val gwAuth = dataObject.optString("gwAuth", "")  // 授权码

                // 转换为标准 TokenResult
                val operatorType = when (operatorTypeStr) {
                    "CT" -> OperatorType.TELECOM
                    "CM" -> OperatorType.MOBILE
                    "CU" -> OperatorType.UNICOM
                    else -> OperatorType.UNKNOWN
                }

                // resultCode is written as the literal "0" because only result 0 reaches this
                // branch.
                val tokenResult = TokenResult(
                    sdkName = SdkName.TELECOM,
                    resultCode = "0",  // 电信 SDK 成功时返回 result=0
                    resultMsg = msg,
                    seq = reqId,
                    rawResponse = result,
                    token = accessCode,
                    securityPhone = encryptedPhone,
                    operatorType = operatorType,
                    tokenExpiresIn = expiredTime.toLong(),
                    gwAuth = gwAuth
                )

                // Only the first 6 characters of accessCode and gwAuth and the first 3 of the
                // number are logged.
                SomoLog.i(TAG, "电信Token获取成功: accessCode=${accessCode.take(6)}***, gwAuth=${gwAuth.take(6)}***, number=${encryptedPhone.take(3)}***")

                tokenResult
            } else {
                // 失败情况
                val tokenResult = TokenResult(
                    sdkName = SdkName.TELECOM,
                    resultCode = resultCode.toString(),
                    resultMsg = msg,
                    seq = reqId,
                    rawResponse = result
                )
                // A reply with result 0 but an empty data field also lands here, so its resultCode
                // is "0"; token, phone, operator, expiry and gwAuth are left at TokenResult's
                // defaults.
                SomoLog.e(TAG, "电信Token获取失败: $tokenResult")
                tokenResult
            }

        } catch (e: Exception) {
            // Any parsing exception is logged and swallowed, and the callback receives null.
            SomoLog.e(TAG, "解析电信SDK响应失败: ${e.message}")
            null
        }
    }
}
