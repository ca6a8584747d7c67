/*
 * Navigation options that pop the back stack up to the login_flow route and remove that route too.
 */
package app.music

import androidx.navigation.NavOptionsBuilder

internal object LoginFlowNavOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("login_flow", LoginFlowPopUpConfig)
    }
}
