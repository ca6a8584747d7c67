/*
 * Delete callback that sets headerExpanded, which makes DeleteConfirmDialogContent compose the
 * confirmation dialog.
 */
package solvevel.ui

import com.soltarex.somo.feature.history.ui.SolveVelActivity

/** 打开批量删除确认弹窗。 */
internal class ShowDeleteDialogAction(
    private val activity: SolveVelActivity,
) : () -> Unit {
    override fun invoke() {
        activity.headerExpanded.value = true
    }
}
