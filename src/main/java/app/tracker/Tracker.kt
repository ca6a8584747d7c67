/*
 * On first access, starts a HandlerThread and binds a Handler to its looper.
 */
package app.tracker

import android.os.Handler
import android.os.HandlerThread

object Tracker {

    private val handler by lazy {
        HandlerThread("TrackerStub").apply {
            start()
        }.let {
            Handler(it.looper)
        }
    }


}
