/*
 * Starts MainActivity as the root of a fresh task. NEW_TASK allows starting from a non-activity
 * context, and CLEAR_TASK drops the task's existing activities.
 */
package app.component

import android.content.Context
import android.content.Intent
import com.soltarex.somo.MainActivity

internal class MainActivityLauncher(private val context: Context) : () -> Unit {
    override fun invoke() {
        Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also { context.startActivity(it) }
    }
}
