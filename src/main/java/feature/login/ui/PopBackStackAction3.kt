/*
 * No-argument callback that pops the held controller's back stack through the project's
 * safePopBackStack extension.
 */
package feature.login.ui

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safePopBackStack

class PopBackStackAction3(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
