/*
 * Adapts a String callback to take an agreement type by passing along that agreement's url.
 */
package feature.login.ui

import app.onboarding.AgreementType

class WebLinkCallback(private val callback: (String) -> Unit) : Function1<AgreementType, Unit> {
    override fun invoke(agreement: AgreementType) = callback.invoke(agreement.url)
}
