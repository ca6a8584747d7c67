/*
 * Turns a token payload JSON string into a TokenData, with empty strings or zero for missing
 * fields, and returns null for null, empty or malformed input.
 */
package com.soltarex.somo.feature.login.account.model

import org.json.JSONObject

data class TokenData(val accessCode: String, val fakeMobile: String, val operator: String, val exp: Long) {
    companion object {
        fun fromJson(jsonString: String?): TokenData? {
            try {
                if (jsonString == null || jsonString.isEmpty()) return null
                val dataObj = JSONObject(jsonString)
                return TokenData(dataObj.optString("accessCode", ""), dataObj.optString("fakeMobile", ""), dataObj.optString("operator", ""),  dataObj.optLong("exp", 0))
            } catch (e: Exception) {
            }
            // Reached only when parsing throws.
            return null
        }
    }
}
