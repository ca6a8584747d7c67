/*
 * Click callback that sends a back press through the activity's dispatcher, so enabled back
 * callbacks get it before the fallback action.
 */
package solvevel.ui

import com.soltarex.somo.feature.history.ui.SolveVelActivity

/** 触发系统返回流程。 */
internal class BackClickAction(
    private val activity: SolveVelActivity,
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
