/*
 * Agreement-selection callback that passes the chosen agreement's url string to onUrlSelected.
 */
package feature.login.ui

import app.onboarding.AgreementType

class UrlForwardingAction(private val onUrlSelected: (String) -> Unit) : (AgreementType) -> Unit {
    override fun invoke(it: AgreementType) {
        onUrlSelected(it.url)
    }
}
