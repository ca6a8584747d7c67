/*
 * Argument builder that declares a navigation argument as NavType.LongType, with no default value.
 */
package app.component

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object LongArgType : (@ParameterName("it") NavArgumentBuilder) -> Unit {
    override fun invoke(it: @ParameterName("it") NavArgumentBuilder) { it.type = NavType.LongType }
}
