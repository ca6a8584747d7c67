/*
 * Starts the shared cleanup HandlerThread and returns its looper, for the single lazy call in
 * DiskCacheConstants.
 */
package app.diskcache

import android.os.Looper

class HandlerThreadLooperProvider : () -> Looper {
    override fun invoke(): Looper {
        DiskCacheConstants.cleanupThread.start()
        return DiskCacheConstants.cleanupThread.looper
    }

    companion object {
        val LOOPER_PROVIDER: HandlerThreadLooperProvider = HandlerThreadLooperProvider()
    }
}
