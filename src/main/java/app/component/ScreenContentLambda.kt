/*
 * Composable that passes the route, start state and back callback straight to
 * CommonHelper.HistoryNavHost.
 */
package app.component

import androidx.compose.runtime.Composable
import app.push.util.CommonHelper

@Composable
fun ScreenContentLambda(route: String, state: StartArgs, onBack: () -> Unit) {
    CommonHelper.HistoryNavHost(route, state, onBack)
}
