/*
 * Callback that navigates to home and removes the whole login flow from the back stack.
 */
package app.music

import androidx.navigation.NavHostController

internal class NavigateHomeAction(
    private val controller: NavHostController,
) : () -> Unit {

    override fun invoke() {
        controller.navigate("home", LoginFlowNavOptions)
    }
}
