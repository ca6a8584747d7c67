/*
 * Builds an XYCallAdapter for service methods whose raw return type is XYCall, and returns null
 * for every other type. It reads the execution mode from the method annotations and takes the
 * first type argument as the response type. It requires an error handler in the config that
 * setConfig stores.
 */
package retrofitadapter

import app.annotation.ExecutionMode
import compose.ComposeLayoutSetup
import animation.parser.AdapterConfig
import com.google.gson.Gson
import factory.AbstractCallAdapterFactory
import call.XYCall
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import app.config2.CloudBurstingConfig
import retrofit2.CallAdapter
import retrofit2.Retrofit
import errors.ErrorHandler

class XYCallAdapterFactory : AbstractCallAdapterFactory() {
    @JvmField
    var config: AdapterConfig? = null

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        var adapter: CallAdapter<*, *>? = null
        if (getRawType(returnType) == XYCall::class.java) {
            if (returnType is ParameterizedType) {
                // The execution mode stays 0 unless an ExecutionMode annotation sets it.
                var executionMode = 0
                annotations.forEach { annotation ->
                    if (annotation.annotationClass.java == ExecutionMode::class.java) {
                        executionMode =
                            (annotation as ExecutionMode).mode
                    }
                }

                // Only the first type argument is used, through its upper bound. For example,
                // XYCall<Foo> gives Foo.
                val type = getParameterUpperBound(0, returnType)


                ComposeLayoutSetup.requireInitialized(this.config!!.settings)

                // A config without an errorHandler fails with an IllegalStateException. The
                // message asks for an ErrorHandler to be set when the network library is
                // initialized.
                val getErrorHandler = this.config!!.errorHandler as ErrorHandler?
                    ?: error("如果要使用XYCall<T>的形式,请在网络库初始化时使用errorHandler设置ErrorHandler")
                adapter = XYCallAdapter<Any>(
                    executionMode,
                    this.config!!.gson as Gson?,
                    this.config!!.cloudBurstingConfig as CloudBurstingConfig?,
                    getErrorHandler,
                    type,
                    this.config!!.executor as Executor?
                )

            } else {
                // A bare XYCall with no type argument fails here instead of returning null.
                error("XYCall return type must be parameterized as XYCall <BaseResponse,Foo> ")
            }

        }
        return adapter
    }

    override fun setConfig(config: AdapterConfig) {
        this.config = config
    }
}
