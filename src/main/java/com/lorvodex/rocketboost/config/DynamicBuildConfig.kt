/*
 * Supplies values read at runtime: the device hardware name from Build, and string entries from
 * the app's manifest meta-data bundle. init must run before the meta-data getters are useful,
 * because until it succeeds they all return null.
 */
package com.lorvodex.rocketboost.config

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.lorvodex.xhs.log.XHSLog

class DynamicBuildConfig {

    /**
     * Computed once on first access; any failure is logged and yields an empty string instead of
     * throwing.
     */
    val hardware: String by lazy {
        try {
            Build.HARDWARE ?: ""
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to get hardware!", e)
            ""
        }
    }

    private var mApplicationContext: Application? = null
    private var mMetaData: Bundle? = null

    fun init(application: Application) {
        try {
            mApplicationContext = application
            // metaData is null when the manifest declares none, and then every meta-data getter
            // below returns null.
            mMetaData =
                application.packageManager.getApplicationInfo(
                    application.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
        } catch (e: Throwable) {
            // mApplicationContext is assigned before the lookup, so the log message can still show
            // the package name.
            XHSLog.e(TAG, "not found ${mApplicationContext?.packageName}", e)
        }
    }

    val rocketBoostVersion: String?
        get() = mMetaData?.getString("ROCKET_BOOST_VERSION")

    val cpuAbi: String?
        get() = mMetaData?.getString("cpuabi")

    val vivoTokenCode: String?
        get() = mMetaData?.getString("VIVO_TOKEN_CODE")

    val oppoTokenCode: String?
        get() = mMetaData?.getString("com.coloros.ocs.hyper.AUTH_CODE")

    // Treated as debuggable unless the application info says otherwise.
    val isAppDebugAble: Boolean
        get() = mApplicationContext?.applicationInfo?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE) != 0

    companion object {
        private const val TAG = "DynamicBuildConfig"
    }
}
