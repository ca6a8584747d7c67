package app.lane

import android.util.Log
import com.lorvodex.skynet.error.Config
import com.lorvodex.skynet.error.ErrorHandler

/**
 * Error handler of every Skynet registration: logs the failure, the caller still gets the error.
 */
internal object PrintingErrorHandler : ErrorHandler {
    override fun error(throwable: Throwable, config: Config) {
        Log.w("SkynetError", "request failed: ${throwable.javaClass.simpleName}: ${throwable.message}", throwable)
    }
}
