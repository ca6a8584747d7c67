/*
 * Wraps a navigation controller as a no-argument action that pops the back stack through
 * safePopBackStack.
 */
package feature.login.ui

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safePopBackStack

class PopBackStackAction2(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
