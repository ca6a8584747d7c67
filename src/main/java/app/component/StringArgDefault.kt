/*
 * Declares a navigation argument as String with default "", which makes the argument optional in
 * the route.
 */
package app.component

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringArgDefault : (@ParameterName("builder") NavArgumentBuilder) -> Unit {
    override fun invoke(builder: @ParameterName("builder") NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}
