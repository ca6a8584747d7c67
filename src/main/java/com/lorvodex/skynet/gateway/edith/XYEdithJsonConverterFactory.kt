/*
 * Supplies a response converter only for endpoints whose body type is BaseResponse<T>, parsing it
 * with the Gson instance from the converter config. It offers no request-body or string converters
 * and returns null for them, so Retrofit asks the next factory. setCustomParams must be called
 * before responseBodyConverter, which reads gson and parseLogger from the stored config.
 */
package com.lorvodex.skynet.gateway.edith

import com.soltarex.somo.core.network.BaseResponse
import com.google.gson.reflect.TypeToken
import com.lorvodex.skynet.convert.base.XYConvertConfig
import com.lorvodex.skynet.convert.base.XYConverter
import com.lorvodex.skynet.gateway.base.XYGatewayGsonResponseBodyConvert
import com.lorvodex.skynet.gateway.utils.XYTypeUtil
import com.lorvodex.skynet.logger.SkynetLogger
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit

class XYEdithJsonConverterFactory : XYConverter.XYFactory() {
    private var config: XYConvertConfig? = null

    override fun setCustomParams(config: XYConvertConfig) {
        this.config = config
    }

    override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
    ): XYConverter<*, RequestBody>? {
        return null
    }

    override fun stringConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
    ): XYConverter<*, String>? {
        return null
    }

    override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
    ): XYConverter<ResponseBody, *>? {
        SkynetLogger.i(TAG, "type is $type")
        // The raw-type check ignores T, so BaseResponse<User> and BaseResponse<List<User>> both
        // match; any other type returns null and falls through to later converter factories.
        if (XYTypeUtil.getRawType(type) == BaseResponse::class.java) {
            SkynetLogger.i(TAG, "matched XYEdithJsonConvertFactory")
            // 这里的type是BaseResponse<T>
            val adapter = config!!.gson.getAdapter(TypeToken.get(type))
            return XYGatewayGsonResponseBodyConvert(
                    gson = config!!.gson,
                    adapter = adapter,
                    parseLogger = config!!.parseLogger
            )
        }

        SkynetLogger.i(TAG, "not match XYEdithJsonConvertFactory")
        return null
    }

    companion object {
        const val TAG = "XYEdithJsonConverterF"
    }
}
