/*
 * Retrofit converter factory that only handles responses whose raw type is ApiResponse, building a
 * Gson-backed converter for the full parameterized type. For any other type it returns null, so
 * Retrofit moves on to the next registered factory. setConfig must run before any such method is
 * resolved, because config is dereferenced with !!.
 */
package net.rallazo

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import converter.ConfigurableConverterFactory
import converter.ConverterConfig
import okhttp3.RequestBody
import okhttp3.ResponseBody
import responseconverter.GsonResponseConverter
import retrofit2.Converter
import retrofit2.Retrofit
import typeutil.TypeUtils
import java.lang.reflect.Type

class GsonResponseConverterFactory() : ConfigurableConverterFactory() {

    @JvmField
    var config : ConverterConfig? = null

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        type.toString()
        // The raw type is compared, so any ApiResponse parameterization matches.
        return if (TypeUtils.getRawType(type) == ApiResponse::class.java) {
            @Suppress("UNCHECKED_CAST")
            val adapter : TypeAdapter<ApiResponseBody<*>> = config!!.gson.getAdapter(TypeToken.get(type)) as TypeAdapter<ApiResponseBody<*>>
            GsonResponseConverter<ApiResponseBody<*>>(config!!.gson, adapter)
        } else {
            null
        }
    }

    override fun setConfig(config: ConverterConfig?) {
        this.config = config
    }

    /**
     * Requests are never converted here; returning null hands request bodies to other factories.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return null
    }

    /**
     * String conversion for parameters is also left to other factories.
     */
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {
        return null
    }
}
