/*
 * Argument builder that sets a navigation argument's type to string; MainNavGraph applies it to
 * url.
 */
package app.music

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringArgumentType : Function1<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
