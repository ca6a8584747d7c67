/*
 * Implements a two-argument suspend body whose behavior is chosen by variant and whose boolean
 * input is held in enabled. For variants other than 2, create copies the first argument into
 * enabled, so invoke must receive a Boolean. Variant 2 keeps the flag given to its constructor and
 * treats the first argument as a CoroutineScope. None of the branches suspend, so invokeSuspend
 * returns its value at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda over a boolean flag: variants 0 and 1 return the negated flag,
 * variant 2 reports the sleep switch impression when the flag is set,
 * any other variant returns the flag unchanged.
 */
internal class TrackingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    @JvmField
    val variant: Int

    @JvmField
    var enabled: Boolean = false

    constructor(arity: Int, variant: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.variant = variant
    }

    constructor(enabled: Boolean, completion: Continuation<Any?>?) : super(2, completion) {
        this.variant = 2
        this.enabled = enabled
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = when (variant) {
        // For example, a variant 0 instance invoked with true copies true into the new instance,
        // whose body then returns false.
        0 -> TrackingSuspendLambda(2, 0, completion as Continuation<Any?>).also { it.enabled = value as Boolean }
        1 -> TrackingSuspendLambda(2, 1, completion as Continuation<Any?>).also { it.enabled = value as Boolean }
        2 -> TrackingSuspendLambda(enabled, completion as Continuation<Any?>)
        else -> TrackingSuspendLambda(2, 3, completion as Continuation<Any?>).also { it.enabled = value as Boolean }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        2 -> {
            (create(p1 as CoroutineScope, p2 as Continuation<*>) as TrackingSuspendLambda)
                .invokeSuspend(Result.success(Unit))
            // Variant 2 discards its body's result and always yields Unit.
            Unit
        }
        else -> (create(p1 as Boolean, p2 as Continuation<*>) as TrackingSuspendLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? = when (variant) {
        0, 1 -> !enabled
        2 -> {
            if (enabled) {
                UbaTracker.trackImpression(
                    120139,
                    "white_noise_sleep_setting_page",
                    "main_wn_sleep_switch",
                )
            }
            // Unit is returned whether or not the impression was reported.
            Unit
        }
        else -> enabled
    }
}
