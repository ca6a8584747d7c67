/*
 * Publishes the route resolved for this view model, with no completion callback.
 */
package app.login.sms

import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel

suspend fun LoginRouterViewModel.resolveDestinationOnAppStart() {
    _routeState.value = LoginRouterViewModel.resolveRoute(this)
}
