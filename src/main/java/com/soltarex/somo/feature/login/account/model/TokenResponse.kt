/*
 * Parses a carrier token response: code, message and seq default to empty strings, and resultData
 * goes to TokenData.fromJson. Null, empty or unparseable input yields null.
 */
package com.soltarex.somo.feature.login.account.model

import org.json.JSONObject

data class TokenResponse(val resultCode: String, val resultMsg: String, val resultData: TokenData?, val seq: String) {
    companion object {
        fun fromJson(jsonString: String?): TokenResponse? {
            try {
                if (jsonString == null || jsonString.isEmpty()) return null
                val dataObj = JSONObject(jsonString)
                val code = dataObj.optString("resultCode", "")
                val msg = dataObj.optString("resultMsg", "")
                val seq = dataObj.optString("seq", "")
                val dataJson = dataObj.optString("resultData")
                var data: TokenData? = null
                // optString gives a nested object back as JSON text, which TokenData.fromJson then
                // parses. A missing or empty resultData leaves data null.
                if (dataObj.has("resultData") && dataJson.isNotEmpty()) {
                    data = TokenData.fromJson(dataJson)
                }
                return TokenResponse(code, msg, data, seq)
            } catch (e: Exception) {
            }
            return null
        }
    }
}
