/*
 * Registers a broadcast receiver with an export flag only when the device runs API 34
 * (UPSIDE_DOWN_CAKE) or later and the app also targets it. Otherwise the two-argument
 * registerReceiver is used and the flag is dropped. One overload maps a Boolean to
 * RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED; the other passes raw flags.
 */
@file:JvmName("ContextExtensionsKt")

package com.lorvodex.utils.ext

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * 注册广播compat
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    exported: Boolean
): Intent? {
    // Both checks are required: only when the app targets API 34 or later does Android require
    // context-registered receivers to state whether they are exported.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        registerReceiver(receiver, filter, if (exported) { Context.RECEIVER_EXPORTED } else { Context.RECEIVER_NOT_EXPORTED })
    } else {
        registerReceiver(receiver, filter)
    }
}

/**
 * 注册广播compat
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    flags: Int,
): Intent? {
    // Below that device or target level, every flag is dropped, including flags other than the
    // export ones.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        registerReceiver(receiver, filter, flags)
    } else {
        registerReceiver(receiver, filter)
    }
}
