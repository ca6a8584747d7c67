@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.whitenoise3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.d0_2

/**
 * Holds resumeOnboardingState's saved locals and result between suspensions.
 */
class OnboardingStateContinuation(
    @JvmField val onboarding: WhiteNoiseRecoveryManager,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField var sceneId: String? = null

    @JvmField var sceneRef: d0_2? = null

    @JvmField var deadlineMs: Long? = null

    @JvmField var attemptIndex: Int = 0

    @JvmField var sceneState: WidgetContentStore? = null

    @JvmField var elapsedMs: Long = 0

    @JvmField var retryCount: Int = 0

    @JvmField var stepCount: Int = 0

    @JvmField var result: Any? = null

    @JvmField var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // 保存原始结果值，由恢复方法自行检查失败。
        this.result = result.value
        // Setting the top bit marks this call as a resume through this object, so
        // resumeOnboardingState continues from the saved fields.
        this.stateFlags = this.stateFlags or java.lang.Integer.MIN_VALUE
        return onboarding.resumeOnboardingState(null, null, this)
    }
}
