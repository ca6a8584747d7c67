/*
 * Pops the navigation back stack when invoked, and calls onPopFailed when popBackStack reports
 * that nothing was popped.
 */
package app.component

import androidx.navigation.NavHostController

class BackStackPopAction(private val navController: NavHostController, private val onPopFailed: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (!navController.popBackStack()) {
            onPopFailed()
        }
    }
}
