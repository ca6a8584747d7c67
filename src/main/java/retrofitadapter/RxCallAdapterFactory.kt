/*
 * Chooses a Retrofit call adapter for service methods that return Completable, Observable,
 * Flowable, Single or Maybe. For any other raw type it returns null, so Retrofit moves on to other
 * factories. Method annotations set the unwrap flag, the priority and the execution mode. The
 * return type's argument decides whether the adapter emits the body, a Response or a Result.
 * setConfig must run before get, because every adapter build reads config through a non-null
 * assertion.
 */
package retrofitadapter

import app.annotation.Prioritized
import app.annotation.ExecutionMode
import app.annotation.Unwrapped
import compose.ComposeLayoutSetup
import animation.parser.AdapterConfig
import com.google.gson.Gson
import com.lorvodex.skynet.annotations.Priority
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import factory.AbstractCallAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import app.config2.CloudBurstingConfig
import errors.ErrorHandler
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result

class RxCallAdapterFactory : AbstractCallAdapterFactory() {

    /**
     * This stays null until setConfig runs. A get call that reaches an adapter build before then
     * throws a NullPointerException.
     */
    @JvmField
    var config: AdapterConfig? = null

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        var adapter: CallAdapter<*, *>? = null
        // This flag starts true, and only the Unwrapped annotation turns it off.
        var deprecationSignPriorityDeprecated = true

        // MIDDLE is used unless a Prioritized annotation supplies a priority. The adapter receives
        // its numeric value.
        var priority = Priority.MIDDLE

        var executionMode = 0

        // Annotations are matched by their exact class. An annotation whose class is not one of
        // the three is ignored.
        annotations.forEach { annotation ->
            if (annotation.annotationClass.java == Unwrapped::class.java) {
                deprecationSignPriorityDeprecated = false
            }
            if (annotation.annotationClass.java == Prioritized::class.java) {
                priority = (annotation as Prioritized).priority
            }
            if (annotation.annotationClass.java == ExecutionMode::class.java) {
                executionMode =
                    (annotation as ExecutionMode).mode
            }
        }
        val rawType = getRawType(returnType)
        // Completable has no type argument, so the parameterization check is skipped. The adapter
        // gets Void as its response type, the body flag set, and the flag after maybe set to true.
        // The other branch passes false in that position.
        val completable = rawType == Completable::class.java
        if (completable) {
            // The layout settings are checked for initialization before each adapter is built, on
            // both branches.
            ComposeLayoutSetup.requireInitialized(this.config!!.settings)
            val getErrorHandler = this.config!!.errorHandler as ErrorHandler?
            adapter = RxCallAdapter<Any>(
                deprecationSignPriorityDeprecated,
                getErrorHandler,
                this.config!!.executor as Executor?,
                this.config!!.gson as Gson?,
                true,
                false,
                false,
                false,
                false,
                true,
                Void::class.java,
                priority.num,
                executionMode,
                this.config!!.cloudBurstingConfig as CloudBurstingConfig?
            )

        } else {
            val flowable = rawType == Flowable::class.java
            val single = rawType == Single::class.java
            val maybe = rawType == Maybe::class.java
            // A raw type outside these four leaves adapter null, and the factory declines.
            if (rawType == Observable::class.java || flowable || single || maybe) {
                val isResultImplemented: Boolean
                var responseType: java.lang.reflect.Type
                var type: java.lang.reflect.Type
                // A bare Observable, Flowable, Single or Maybe with no type argument fails with an
                // IllegalStateException. The message names the specific kind.
                if (returnType !is ParameterizedType) {
                    val name: String = if (flowable) {
                        "Flowable"
                    } else if (single) {
                        "Single"
                    } else if (maybe) {
                        "Maybe"
                    } else {
                        "Observable"
                    }
                    error(name + " return type must be parameterized as "
                            + name + "<Foo> or " + name + "<? extends Foo>")
                } else {
                    // Taking the upper bound lets a wildcard work like a plain argument. For
                    // example, Single<? extends User> gives User.
                    val observableType = getParameterUpperBound(0, returnType)
                    type = getRawType(observableType)
                    val isBody: Boolean
                    // Observable<Response<User>> emits whole Response objects. The response type
                    // is User, and the body flag is false.
                    if (type == Response::class.java) {
                        if (observableType !is ParameterizedType) error("Response must be parameterized as Response<Foo> or Response<? extends Foo>")
                        responseType =
                            getParameterUpperBound(0, observableType)
                        isBody = false
                        isResultImplemented = false
                    } else if (type == Result::class.java) {
                        if (observableType !is ParameterizedType) error("Result must be parameterized as Result<Foo> or Result<? extends Foo>")
                        responseType =
                            getParameterUpperBound(0, observableType)
                        isResultImplemented = true
                        isBody = false
                    } else {
                        isBody = true
                        isResultImplemented = false
                        responseType = observableType
                    }

                    ComposeLayoutSetup.requireInitialized(this.config!!.settings)
                    val getErrorHandler = this.config!!.errorHandler as ErrorHandler?
                    adapter = RxCallAdapter<Any>(
                        deprecationSignPriorityDeprecated,
                        getErrorHandler,
                        this.config!!.executor as Executor?,
                        this.config!!.gson as Gson?,
                        isBody,
                        isResultImplemented,
                        flowable,
                        single,
                        maybe,
                        false,
                        responseType,
                        priority.num,
                        executionMode,
                        this.config!!.cloudBurstingConfig as CloudBurstingConfig?
                    )
                }

            }
        }
        // Null here means this factory does not handle the return type.
        return adapter
    }

    override fun setConfig(config: AdapterConfig) {
        this.config = config
    }
}
