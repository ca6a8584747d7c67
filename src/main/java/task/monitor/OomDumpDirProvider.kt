/*
 * Supplies the app's external "oom_dump" files directory, or null when NetworkWarmup.context is
 * null.
 */
package task.monitor

import java.io.File
import network.NetworkWarmup

internal object OomDumpDirProvider : () -> File? {
    override fun invoke(): File? {
        return NetworkWarmup.context?.getExternalFilesDir("oom_dump")
    }
}
