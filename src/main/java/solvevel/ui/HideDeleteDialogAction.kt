/*
 * Dismiss callback that clears headerExpanded, the flag DeleteConfirmDialogContent checks before
 * it shows the dialog.
 */
package solvevel.ui

import com.soltarex.somo.feature.history.ui.SolveVelActivity

/** 取消或关闭删除确认弹窗。 */
internal class HideDeleteDialogAction(
    private val activity: SolveVelActivity,
) : () -> Unit {
    override fun invoke() {
        activity.headerExpanded.value = false
    }
}
