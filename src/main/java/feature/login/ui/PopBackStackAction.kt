/*
 * Pops the navigation back stack through the safePopBackStack extension on each call.
 */
package feature.login.ui

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safePopBackStack

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
