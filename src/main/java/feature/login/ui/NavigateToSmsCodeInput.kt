/*
 * No-argument callback that navigates the held controller to the sms_code_input route.
 */
package feature.login.ui

import androidx.navigation.NavHostController

class NavigateToSmsCodeInput(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("sms_code_input")
    }
}
