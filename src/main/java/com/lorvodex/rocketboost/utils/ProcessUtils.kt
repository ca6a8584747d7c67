/*
 * Caches the app's UID and, through lazy, the TID of whichever thread reads myTid first.
 */
package com.lorvodex.rocketboost.utils

import android.os.Process

object ProcessUtils {
    val myUid: Int by lazy {
        Process.myUid()
    }

    val myTid: Int by lazy {
        Process.myTid()
    }
}
