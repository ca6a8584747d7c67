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
     * The when covers every SdkName, so adding a value requires a success code here.
     */
    fun isSuccess(): Boolean {
        return when (sdkName) {
            SdkName.UNI -> "100" == resultCode
            SdkName.MOBILE -> "103000" == resultCode
            SdkName.TELECOM -> "0" == resultCode
        }
    }

    /**
     * Falls back to a fixed text when message is empty.
     */
    fun getErrorMessage(): String {
        return if (message.isNotEmpty()) message else "未知错误"
    }
}
