/*
 * Opens history settings through an intent action.
 */
package solvevel.ui

import android.content.Context
import android.content.Intent

import com.soltarex.somo.feature.history.ui.SolveVelActivity

/** 打开历史页设置。 */
internal class OpenSettingsAction(
    private val activity: SolveVelActivity,
) : () -> Unit {
    override fun invoke() {
        val context: Context = activity
        // setPackage limits resolution to this app's package, so other apps that declare the same
        // action are not matched.
        context.startActivity(
            Intent("com.soltarex.somo.action.OPEN_HISTORY_SETTINGS")
                .setPackage(context.packageName),
        )
    }
}
