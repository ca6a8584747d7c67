/*
 * Opens the history screen through an implicit intent carrying the OPEN_HISTORY action.
 */
package app.music

import android.content.Context
import android.content.Intent

internal class OpenHistoryAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent("com.soltarex.somo.action.OPEN_HISTORY").apply {
            // Restricts resolution to this app's own package, so other apps' activities cannot
            // handle the action.
            `package` = context.packageName
        }
        context.startActivity(intent)
    }
}
