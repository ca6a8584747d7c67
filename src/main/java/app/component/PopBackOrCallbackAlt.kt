/*
 * Same behaviour as PopBackOrCallback: onPopFailed runs only when popBackStack returns false.
 */
package app.component

import androidx.navigation.NavHostController

internal class PopBackOrCallbackAlt(
    private val navController: NavHostController,
    private val onPopFailed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!navController.popBackStack()) onPopFailed()
    }
}
