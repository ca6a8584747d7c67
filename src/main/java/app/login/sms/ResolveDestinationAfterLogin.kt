/*
 * Publishes the route resolved for this view model to _routeState, then invokes onComplete.
 */
package app.login.sms

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

suspend fun LoginRouterViewModel.resolveDestinationAfterLogin(
    onComplete: () -> Unit,
) {
    _routeState.value = LoginRouterViewModel.resolveRoute(this)
    onComplete()
}
