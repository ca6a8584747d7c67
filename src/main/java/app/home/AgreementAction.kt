/*
 * Acts as a no-argument tap handler over a shared onboarding step: variant 0 opens the app's
 * market listing and clears the step, and any other variant logs a disagree click, moves FIRST to
 * SECOND, or on SECOND closes every activity in the task.
 */
package app.home

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.AppMarketManager
import login.ui.OnboardingStep

class AgreementAction(
    private val context: Context,
    private val paramMark: MutableState<OnboardingStep?>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                AppMarketManager.getInstance()
                    .openAppMarket(context, "com.soltarex.somo")
                paramMark.value = null
            }
            else -> {
                UbaTracker.trackClick(115456, "login_page", "main_agreement_disagree_btn")
                // A null step falls to the else branch and throws.
                when (paramMark.value) {
                    OnboardingStep.FIRST -> paramMark.value = OnboardingStep.SECOND
                    OnboardingStep.SECOND -> (context as? Activity)?.finishAffinity()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
