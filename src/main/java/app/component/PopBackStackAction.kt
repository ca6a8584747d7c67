/*
 * Pops the back stack through the safePopBackStack extension, ignoring any result and with no
 * fallback callback.
 */
package app.component

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safePopBackStack

internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() { navController.safePopBackStack() }
}
