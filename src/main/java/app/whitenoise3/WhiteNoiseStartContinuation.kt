/*
 * Resumes a suspended repository.startWhiteNoise call. It is a ContinuationImpl whose
 * invokeSuspend records the resumed value, marks labelFlags, and calls startWhiteNoise again with
 * itself as the continuation. The mutable fields are typed for the start request, its response,
 * timing values and retry counters. This class writes only result and labelFlags, so the other
 * fields are read and written elsewhere. The completion is handed to ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.y_2

internal class WhiteNoiseStartContinuation(
    private val repository: WhiteNoiseRecoveryManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var labelFlags: Int = 0
    var result: Any? = null

    var sceneId: String? = null
    var request: WhiteNoiseStartRequest? = null
    var title: String? = null
    var audioUrl: String? = null
    var eventBus: d0_2? = null
    var scope: Mutex? = null
    var stateSink: y_2? = null
    var onSuccess: Function0<*>? = null
    var onFailure: Function0<*>? = null
    var onUpdate: Function1<*, *>? = null

    var startResponse: WhiteNoiseStartDto? = null
    var startTimeMs: Long = 0L
    var deadlineMs: Long = 0L
    var positionMs: Long = 0L
    var count: Int = 0
    var index: Int = 0
    var retryCount: Int = 0
    var attempt: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        // The resumed value is stored before the call below, so it is already in place when
        // startWhiteNoise runs.
        result = value.value
        // OR-ing in Int.MIN_VALUE sets only the sign bit and leaves the lower bits of labelFlags
        // unchanged.
        labelFlags = labelFlags or Int.MIN_VALUE
        val self = this
        // Every value argument is null. Only this object, passed last, carries data into the call.
        val r = repository.startWhiteNoise(null, null, null, null, null, null, self)
        // The suspended marker is passed back untouched so the caller also suspends; a
        // finished value is returned as it is.
        if (r === COROUTINE_SUSPENDED) return r
        return r
    }
}
