/*
 * Runs as a coroutine body that, depending on variant, starts collecting one of the activity's
 * state sources into a SolveVelFlowCollector. That collector's index is one less than the variant
 * for variants 1 to 9, and 9 for any other value above 9 or below 0. Each branch follows the same
 * two-step pattern: with label 0 it sets label to 1 and makes the call, returning
 * COROUTINE_SUSPENDED if that call suspends; when resumed, it rethrows any failure carried by the
 * resume value. Variant 0 instead passes the activity's pending state and a negating
 * TrackingSuspendLambda to s0.k and returns that call's result directly. Only variant 5 can finish
 * normally, returning Unit; the other collecting branches raise KotlinNothingValueException once
 * their call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.flow2.p_2
import app.flow2.r0_2
import app.flow2.s0
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.b0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Collects one of [SolveVelActivity]'s flows per variant into an [SolveVelFlowCollector];
 * variant 0 instead waits on the activity's pending flag.
 */
class SolveVelCollector(
    @JvmField val activity: SolveVelActivity,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Shared resume marker for whichever branch runs: 0 before its call is made, 1 once it has
     * been made.
     */
    @JvmField
    var label: Int = 0

    /**
     * Each start gets a fresh instance with the same activity and variant, so label begins at 0
     * again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = SolveVelCollector(activity, completion as Continuation<Any?>, variant)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as SolveVelCollector)
            .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? = when (variant) {
        0 -> {
            if (label == 0) {
                label = 1
                // The TrackingSuspendLambda of variant 0 returns the negation of each boolean it
                // is given; whatever s0.k returns, including the suspend marker, is returned
                // unchanged.
                s0.k(activity.pendingState, TrackingSuspendLambda(2, 0, null), this)
            } else {
                // On resume the result of the suspended call becomes this branch's result, or its
                // failure is thrown.
                result.getOrThrow()
            }
        }
        1 -> {
            if (label == 0) {
                label = 1
                if (r0_2.k(activity.viewModel.pageState.a, SolveVelFlowCollector(activity, 0), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            // Reached when the call returns without suspending or after resuming successfully;
            // this branch treats both as unreachable.
            throw KotlinNothingValueException()
        }
        2 -> {
            if (label == 0) {
                label = 1
                if (r0_2.k(activity.collectionStore.state.a, SolveVelFlowCollector(activity, 1), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        3 -> {
            if (label == 0) {
                label = 1
                if (r0_2.k(activity.progressStore.state.a, SolveVelFlowCollector(activity, 2), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        4 -> {
            if (label == 0) {
                label = 1
                if (activity.notificationGuideStore.mindfulnessCompletions
                        .collect(SolveVelFlowCollector(activity, 3), this) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        5 -> {
            if (label == 0) {
                label = 1
                // This variant passes a p_2 built from a fresh b0_2 and collector 4, rather than
                // the collector itself, to the nickname flow.
                val collector = SolveVelFlowCollector(activity, 4)
                val ref = b0_2()
                if (activity.sessionManager.nicknameFlow
                        .collect(p_2(ref, collector, 0), this) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            // Unlike the other collecting branches, completion of this collection ends the body
            // normally with Unit.
            Unit
        }
        6 -> {
            if (label == 0) {
                label = 1
                if (activity.notificationGuideStore.registrationTimes
                        .collect(SolveVelFlowCollector(activity, 5), this) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        7 -> {
            if (label == 0) {
                label = 1
                if (r0_2.k(activity.viewModel.dayState.a, SolveVelFlowCollector(activity, 6), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        8 -> {
            if (label == 0) {
                label = 1
                if (r0_2.k(activity.viewModel.weekState.a, SolveVelFlowCollector(activity, 7), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        9 -> {
            if (label == 0) {
                label = 1
                if (activity.viewModel.uiEvents.a
                        .collect(SolveVelFlowCollector(activity, 8), this) === COROUTINE_SUSPENDED
                ) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
        else -> {
            // Covers variant 10 and any value outside 0 to 9, all of which collect the header
            // state into collector 9.
            if (label == 0) {
                label = 1
                if (r0_2.k(activity.viewModel.headerState.a, SolveVelFlowCollector(activity, 9), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                result.getOrThrow()
            }
            throw KotlinNothingValueException()
        }
    }
}
