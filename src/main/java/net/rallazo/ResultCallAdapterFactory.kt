/*
 * Retrofit call-adapter factory for service methods whose return raw type is ApiResponseBody. It
 * needs the return type to be parameterized, reads an optional ExecutionMode annotation, and takes
 * the Gson, callback executor, error handler and related settings from config. From these it
 * builds an ApiCallAdapter. It returns null for every other return type, so other factories can
 * claim those.
 */
package net.rallazo

import animation.parser.NetworkConfig
import app.annotation.ExecutionMode
import calladapter.ConfigurableCallAdapterFactory
import layout.ComposeLayoutSetup
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapterFactory : ConfigurableCallAdapterFactory() {

    @JvmField
    var config : NetworkConfig? = null

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = CallAdapter.Factory.getRawType(type)
        if (rawType == ApiResponseBody::class.java) {
            val returnType = type
            // A raw ApiResponseBody carries no element type to extract, so it is rejected.
            if (returnType !is ParameterizedType) {
                throw IllegalStateException(
                    "XYEdithCall return type must be parameterized "
                            + "as XYEdithCall<T>"
                )
            }
            // Mode stays 0 when the method has no ExecutionMode annotation.
            var mode = 0
            for (annotation in annotations) {
                if (annotation.annotationClass == ExecutionMode::class) {
                    mode = (annotation as ExecutionMode).mode
                }
            }
            //获取泛型中的T
            val responseType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
            // Runs on every matching lookup and before the errorHandler check, so it happens even
            // when that check then throws.
            ComposeLayoutSetup.attach(config!!.layoutConfig)
            val errorHandler = config!!.errorHandler
            if (errorHandler == null) {
                throw IllegalStateException("如果要使用XYEdithCall<T>的形式,请在网络库初始化时使用errorHandler设置ErrorHandler")
            }
            val callbackExecutor = config!!.callbackExecutor
            val gson = config!!.gson
            val cloudBurstingConfig = config!!.cloudBurstingConfig
            return ApiCallAdapter<Any>(
                mode,
                gson,
                cloudBurstingConfig,
                errorHandler,
                responseType,
                callbackExecutor
            )
        }
        return null
    }

    override fun setConfig(config: NetworkConfig?) {
        this.config = config
    }

}
