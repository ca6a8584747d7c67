/*
 * Hook applied to a parsed response; only the Gson JsonObject overload must be implemented and may
 * throw ServerError, while the other two do nothing by default.
 */
package com.lorvodex.skynet.convert

import com.google.gson.JsonObject
import com.lorvodex.skynet.utils.ServerError

interface RespInterceptor{
    @Throws(ServerError::class)
    operator fun invoke(jsonElement: JsonObject)
    operator fun invoke(baseResp: BaseResponse){}
    operator fun invoke(jsonObject: kotlinx.serialization.json.JsonObject) {}
}
