/*
 * Shows the login graph, sending its finish callback to the home route and its input URLs to the
 * web view route.
 */
package app.music

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import feature.login.ui.LoginNavGraph

@Composable
internal fun LoginFlowContent(
    controller: NavHostController,
) {
    LoginNavGraph(
        onFinished = NavigateHomeAction(controller),
        onInput = NavigateWebViewAction(controller),
    )
}
