package com.soltarex.somo.basework.common.track.uba

import android.app.Application
import android.util.Log

/**
 * Sets up UBA tracking once privacy is agreed (App.initUbaTracker): keeps the app identity and the
 * login providers the tracker reports with, then lets [UbaTracker] send events.
 */
object UbaTrackerInitializer {
    private const val TAG = "UBA_TRACK"

    @Volatile
    var initialized: Boolean = false
        private set

    var versionName: String = ""
        private set
    var versionCode: Int = 0
        private set
    var deviceId: String = ""
        private set
    var debug: Boolean = false
        private set
    private var isLoginProvider: () -> Boolean = { false }
    private var userIdProvider: () -> String = { "" }

    fun init(
        application: Application,
        debug: Boolean,
        versionName: String,
        versionCode: Int,
        deviceId: String,
        isLogin: () -> Boolean,
        userId: () -> String,
    ) {
        synchronized(this) {
            this.debug = debug
            this.versionName = versionName
            this.versionCode = versionCode
            this.deviceId = deviceId
            this.isLoginProvider = isLogin
            this.userIdProvider = userId
        }
        Log.i(TAG, "init: package=${application.packageName} version=$versionName($versionCode) hasDeviceId=${deviceId.isNotEmpty()}")
        initTracker()
    }

    /** Opens the tracker; later calls do nothing. */
    @JvmStatic
    fun initTracker() {
        synchronized(this) {
            if (initialized) return
            initialized = true
        }
        UbaTracker.markReady(true)
    }

    fun isLogin(): Boolean = runCatching { isLoginProvider() }.getOrDefault(false)

    fun userId(): String = runCatching { userIdProvider() }.getOrDefault("")
}
