package com.lorvodex.thread_lib.callback

import android.app.Activity

/**
 * App-level state changes seen by the thread library's lifecycle watcher.
 */
enum class AppStatus {
    APP_ENTER,
    APP_EXIT,
    FG_TO_BG,
    BG_TO_FG
}

/**
 * Told when the app moves between foreground and background.
 */
interface AppStatusChangedListener {
    fun onForeground(activity: Activity)

    fun onBackground(activity: Activity)

    fun onAppEnter() {}

    fun onAppExit() {}
}
