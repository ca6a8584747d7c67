/*
 * Holds shared day and interval constants, plus one background handler whose HandlerThread is
 * started when the object is first used.
 */
package disk.cache

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

internal object DiskCacheConstants {
    private object ManageLooperProvider : Function0<Looper> {
        override fun invoke(): Looper {
            manageThread.start()
            return manageThread.looper
        }
    }

    val manageThread = HandlerThread("diskcache_manage_handler_thread", 10)
    /**
     * Must stay after manageThread, because the provider starts that thread and blocks until its
     * looper exists.
     */
    val manageHandler = Handler(ManageLooperProvider.invoke())

    const val oneDayMillis = 1000 * 60 * 60 * 24L
    const val minIntervalMillis = 1 * 10 * 1000L
    val cleanRatio = 0.2F
}
