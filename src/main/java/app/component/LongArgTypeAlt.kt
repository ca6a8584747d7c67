/*
 * Same as LongArgType: marks a navigation argument as NavType.LongType; only the lambda parameter
 * name differs.
 */
package app.component

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object LongArgTypeAlt : (@ParameterName("builder") NavArgumentBuilder) -> Unit {
    override fun invoke(builder: @ParameterName("builder") NavArgumentBuilder) { builder.type = NavType.LongType }
}
