/*
 * Declares a navigation argument as NavType.StringType with no default, unlike StringArgDefault.
 */
package app.component

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringArgType : (@ParameterName("it") NavArgumentBuilder) -> Unit {
    override fun invoke(it: @ParameterName("it") NavArgumentBuilder) { it.type = NavType.StringType }
}
