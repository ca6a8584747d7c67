/*
 * Navigation option that pops the back stack up to and including the given route.
 */
package feature.login.ui

import androidx.navigation.NavOptionsBuilder

internal class PopUpToLoginRoute(
    private val route: String,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(route, PopUpToInclusiveConfig)
    }
}
