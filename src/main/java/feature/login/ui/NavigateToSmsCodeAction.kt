/*
 * Wraps navigation to the "sms_code_input" route as a reusable click callback.
 */
package feature.login.ui

import androidx.navigation.NavHostController

internal fun NavigateToSmsCodeAction(navController: NavHostController): () -> Unit = {
    navController.navigate("sms_code_input")
}
