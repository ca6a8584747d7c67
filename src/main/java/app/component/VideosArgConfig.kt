/*
 * Configures a navigation argument as a String that defaults to empty, which the save route reads
 * as no videos.
 */
package app.component

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object VideosArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(argumentBuilder: NavArgumentBuilder) {
        val builder = argumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}
