/*
 * Writes messages to the Android debug log under one fixed tag, but only between enable() and
 * disable() calls.
 */
package com.lorvodex.foundation.framework.v2

import android.util.Log

object LCBDebugLog{
    private val TAG = "LCB_LOG"

    private var enable = false

    fun enable(){
        enable = true
    }

    fun disable(){
        enable = false
    }

    fun d(msg: String){
        if (!enable){
            return
        }
        Log.d(TAG, msg)
    }
}
