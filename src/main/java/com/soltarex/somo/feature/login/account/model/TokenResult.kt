/*
 * Holds one carrier SDK's login token outcome and keeps the raw response as originJson. The
 * secondary constructor maps the SDKs' own field names onto the primary ones and leaves isGranted,
 * scripExpiresIn and phoneTimes at their defaults. isSuccess checks resultCode against the success
 * code of the SDK that produced the result.
 */
package com.soltarex.somo.feature.login.account.model

import com.soltarex.somo.basework.common.utils.OperatorType

data class TokenResult(
    val sdkName: SdkName,
    val resultCode: String,
    val message: String,
    val seq: String,
    val originJson: String,
    val accessCode: String? = null,
    val fakeMobile: String? = null,
    val operatorType: OperatorType? = null,
    val expireTime: Long? = null,
    val isGranted: Boolean = false,
    val gwAuth: String? = null,
    val scripExpiresIn: String? = null,
    val phoneTimes: String? = null
) {
    /**
     * The carrier services build results with the SDKs' own field names: the token is the access
     * code, the security phone the masked number.
     */
    constructor(
        sdkName: SdkName,
        resultCode: String,
        resultMsg: String,
        seq: String,
        rawResponse: String,
        token: String? = null,
        securityPhone: String? = null,
        operatorType: OperatorType? = null,
        tokenExpiresIn: Long? = null,
        gwAuth: String? = null
    ) : this(
        sdkName = sdkName,
        resultCode = resultCode,
        message = resultMsg,
        seq = seq,
        originJson = rawResponse,
        accessCode = token,
        fakeMobile = securityPhone,
        operatorType = operatorType,
        expireTime = tokenExpiresIn,
        gwAuth = gwAuth
    )

    /**
     * Each SDK has its own success code. For example, a MOBILE result with code "100" is not a
     * success; only "103000" counts.
     */
    val isSuccess: Boolean
        get() = when (sdkName) {
            SdkName.UNI -> "100" == resultCode
            SdkName.MOBILE -> "103000" == resultCode
            SdkName.TELECOM -> "0" == resultCode
        }

    /**
     * Falls back to a fixed placeholder text when message is empty.
     */
    val errorMessage: String
        get() = if (message.isNotEmpty()) message else "未知错误"
}
