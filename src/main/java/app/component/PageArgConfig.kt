/*
 * Configures a navigation argument as an Int with a default of 0; the save route uses it for its
 * page index.
 */
package app.component

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object PageArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(argumentBuilder: NavArgumentBuilder) {
        val builder = argumentBuilder
        builder.type = NavType.IntType
        builder.defaultValue = 0
    }
}
