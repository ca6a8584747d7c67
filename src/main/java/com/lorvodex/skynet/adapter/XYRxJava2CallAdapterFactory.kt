/*
 * Chooses and configures an XYRxJava2CallAdapter for service methods that return an RxJava 2 type.
 * setCustomParams stores the shared XYAdapterConfig. When that config's requestPriorityConfig
 * enables throttling, it also creates one NetworkCallThrottler shared by every adapter built here.
 * get reads the method annotations for error handling, priority and toast mode, then unwraps the
 * declared return type into flags and a response type. get must follow setCustomParams, because it
 * asserts that the config is non-null.
 */
package com.lorvodex.skynet.adapter

import com.lorvodex.skynet.adapter.base.XYAdapterConfig
import com.lorvodex.skynet.adapter.base.XYCallAdapter
import com.lorvodex.skynet.annotations.DontDoOnError
import com.lorvodex.skynet.annotations.Priority
import com.lorvodex.skynet.annotations.TaskPriority
import com.lorvodex.skynet.annotations.ToastControl
import com.lorvodex.skynet.executor.NetworkCallThrottler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result

class XYRxJava2CallAdapterFactory : XYCallAdapter.XYFactory() {


    private var config: XYAdapterConfig? = null
    private var networkCallThrottler: NetworkCallThrottler? = null

    /**
     * With no requestPriorityConfig, or with throttlerEnabled false, networkCallThrottler keeps
     * its previous value, which is null unless an earlier call set it.
     */
    override fun setCustomParams(config: XYAdapterConfig) {
        this.config = config
        this.config?.requestPriorityConfig?.let {
            if (it.throttlerEnabled)
                networkCallThrottler = NetworkCallThrottler(it)
        }
    }

    /**
     * The defaults are a body-only Observable at MIDDLE priority, with the error handler on and
     * toast mode 0. DontDoOnError, TaskPriority and ToastControl annotations override them.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): XYCallAdapter<*, *>? {
        var isBody = true
        var isResult = false
        var isFlowable = false
        var isSingle = false
        var isMaybe = false
        var isCompletable = false
        var taskPriority = Priority.MIDDLE.num
        var doOnError = true
        var toastMode = 0
        for (annotation in annotations) {
            if (annotation.annotationClass == DontDoOnError::class) {
                doOnError = false
            }
            if (annotation.annotationClass == TaskPriority::class) {
                val taskPriorityControl: TaskPriority = annotation as TaskPriority
                taskPriority = taskPriorityControl.priority.num
            }
            if (annotation.annotationClass == ToastControl::class) {
                val controller: ToastControl = annotation as ToastControl
                toastMode = controller.mode
            }
        }
        val rawType = getRawType(returnType)
        // Completable takes no type argument, so it is handled before the parameterization check,
        // with Void as the response type and isCompletable set.
        if (rawType == Completable::class.java) {
            return XYRxJava2CallAdapter<Void>(this.config!!.hooks, doOnError, (this.config as XYAdapterConfig).errorHandler, this.config!!.workExecutor, this.config!!.gson, true, false, false, false, false, true, Void::class.java, taskPriority, toastMode, (this.config as XYAdapterConfig).requestPriorityConfig, networkCallThrottler)
        }

        // Any raw type other than these four returns null, which tells Retrofit that this factory
        // does not handle the method.
        if (rawType == Flowable::class.java) {
            isFlowable = true
        } else if (rawType == Single::class.java) {
            isSingle = true
        } else if (rawType == Maybe::class.java) {
            isMaybe = true
        } else if (rawType != Observable::class.java) {
            return null
        }

        if (returnType !is ParameterizedType) {
            val name = if (isFlowable) "Flowable" else if (isSingle) "Single" else if (isMaybe) "Maybe" else "Observable"
            throw IllegalStateException(
                    name + " return type must be parameterized as "
                            + name + "<Foo> or " + name + "<? extends Foo>")
        }

        // Unwrapping example: Single<Response<User>> sets isSingle, then responseType goes from
        // Response<User> to User and isBody becomes false, so the adapter uses the raw Response
        // wrapper. Single<User> keeps isBody true and responseType User.
        var responseType = getParameterUpperBound(0, returnType)

        val rawObservableType = getRawType(responseType)
        if (rawObservableType == Response::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalStateException("Response must be parameterized"
                        + " as Response<Foo> or Response<? extends Foo>")
            }
            responseType = getParameterUpperBound(0, responseType)
            isBody = false
        } else if (rawObservableType == Result::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalStateException("Result must be parameterized"
                        + " as Result<Foo> or Result<? extends Foo>")
            }
            responseType = getParameterUpperBound(0, responseType)
            isResult = true
            isBody = false
        }
        // isCompletable is always false at this point, since Completable returned earlier.
        return XYRxJava2CallAdapter<Any>(hooks = this.config!!.hooks, doOnErrorEnabled = doOnError, errorHandler = (this.config as XYAdapterConfig).errorHandler, workExecutor = this.config!!.workExecutor, gson = this.config!!.gson, isBody = isBody, isResult = isResult, isFollowable = isFlowable, isSingle = isSingle, isMaybe = isMaybe, isCompletable = isCompletable, responseType = responseType, taskPriority = taskPriority, toastMode = toastMode, requestPriorityConfig = (this.config as XYAdapterConfig).requestPriorityConfig, networkCallThrottler = networkCallThrottler)
    }


}
