package com.lorvodex.net.nqev2.entities

import android.os.SystemClock

/**
 * Base of everything the NQE sliding windows hold: the moment (elapsed realtime, ms) it was made,
 * which orders the window and ages its entries out.
 */
open class NQETimeStampEntity {
    val timeStamp: Long = SystemClock.elapsedRealtime()
}
