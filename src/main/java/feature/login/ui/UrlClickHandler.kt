/*
 * Turns a URL callback into an agreement callback by passing along the agreement's url.
 */
package feature.login.ui

import app.onboarding.AgreementType

    internal fun UrlClickHandler(onUrlClick: (String) -> Unit): (AgreementType) -> Unit =
        { agreement ->
            onUrlClick(agreement.url)
        }
