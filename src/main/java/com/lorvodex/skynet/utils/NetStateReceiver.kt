package com.lorvodex.skynet.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Re-reads the network state into NetStateHolder on every connectivity broadcast.
 */
class NetStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        NetStateHolder.sync(context)
    }
}
