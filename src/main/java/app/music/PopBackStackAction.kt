/*
 * Back callback for the web view that pops the controller's back stack through the
 * safePopBackStack extension.
 */
package app.music

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safePopBackStack

internal class PopBackStackAction(
    private val controller: NavHostController,
) : () -> Unit {

    override fun invoke() {
        controller.safePopBackStack()
    }
}
