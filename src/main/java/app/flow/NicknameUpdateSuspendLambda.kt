/*
 * Runs as a coroutine body that saves a nickname through the activity's repository, then reports
 * the outcome with a centered toast and updates the activity's nickname view. The label field
 * records whether the save call has already been started, so a resumed call reads the saved
 * outcome from the resume value instead of calling again. After any of the three outcome cases,
 * the activity's updating flag and the view's updating state are both cleared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the nickname, shows the outcome as a toast and ends the view's updating state.
 */
class NicknameUpdateSuspendLambda(
    @JvmField val activity: SolveVelActivity,
    @JvmField val nickname: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means the save has not started; 1 means this body is resuming after the save suspended.
     */
    @JvmField
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> =
        NicknameUpdateSuspendLambda(activity, nickname, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as NicknameUpdateSuspendLambda)
            .invokeSuspend(kotlin.Result.success(Unit))

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (val r = when (label) {
            0 -> {
                // Set before the call so that, if the save suspends, the resumed invocation takes
                // the else branch instead of saving twice.
                label = 1
                activity.repository
                    .setNickname(nickname, this).let { res ->
                        if (res === suspended) return suspended
                        res
                    }
            }
            else -> result.getOrThrow()
        } as Result<*>) {
            is Result.Success<*> -> {
                showCenterToast(
                    activity,
                    activity.getString(R.string.mindfulness_edit_nickname_success),
                )
                activity.stoneCollectionView.updateNickname(nickname)
                activity.stoneCollectionView.cancelNicknameEdit()
            }
            is Result.Error -> activity.let { act ->
                showCenterToast(
                    act,
                    r.exception.message ?: act.getString(R.string.mindfulness_edit_nickname_failed),
                )
            }
            is Result.Loading -> Unit
        }
        // Reached after success, error and loading alike.
        activity.isNicknameUpdating = false
        activity.stoneCollectionView.setNicknameUpdating(false)
        return Unit
    }
}
