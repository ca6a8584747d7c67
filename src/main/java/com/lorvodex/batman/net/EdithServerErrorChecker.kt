/*
 * Turns a response whose "success" flag is false into a thrown ServerError. The code is read from
 * "code" or else "result", and the message from "msg" or else left empty. The response held in
 * ApiNetValuesHolder's thread-local for this thread is attached.
 */
package com.lorvodex.batman.net

import com.google.gson.JsonObject
import com.lorvodex.skynet.base.XhsResponse
import com.lorvodex.skynet.convert.RespInterceptor
import com.lorvodex.skynet.utils.ServerError

class EdithServerErrorChecker : RespInterceptor {
    override fun invoke(jsonElement: JsonObject) {
        if (!jsonElement["success"].asBoolean) {
            val bussinessCode = if (jsonElement.has("code")) {
                jsonElement["code"].asInt
            } else {
                jsonElement["result"].asInt
            }

            val msg = if (jsonElement.has("msg")) {
                jsonElement["msg"].asString
            } else {
                ""
            }

            val boxResp = ApiNetValuesHolder.apiXhsRespThreadLocal.get() as XhsResponse?
            throw ServerError(bussinessCode, msg, boxResp)
        }
    }
}
