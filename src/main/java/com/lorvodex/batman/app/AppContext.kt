/*
 * Holds SDK-wide application state. initApp stores the Application and then reads the project id
 * and the notification icon from the manifest meta-data, caching the ApplicationInfo on the first
 * lookup. initApp must run before any member that reads sApplication, including the lazy package
 * name, or the lateinit access throws.
 */
package com.lorvodex.batman.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.core.R

import kotlin.reflect.KProperty

/**
 * Batman SDK的AppContext
 */
object AppContext {

    @SuppressLint("StaticFieldLeak")
    lateinit var sApplication: Application


    /**
     * Reads as Batman_0 only until a value is set. initApp always sets it, so a missing meta-data
     * key leaves an empty string instead.
     */
    internal var mProjectId: String by object : Any() {

        private var mValue: String? = null

        operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
            return mValue ?: "Batman_0"
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            mValue = value
        }
    }

    internal val mPackageName: String by lazy {
        sApplication.packageName
    }

    var mSmallIcon: Int = R.drawable.default_img

    private var mApplicationInfo: ApplicationInfo? = null

    private fun getIntMetaDataInApp(metaDataKey: String): Int {
        if (mApplicationInfo == null) {
            initApplicationInfo()
        }
        if (mApplicationInfo?.metaData != null) {
            // Bundle.getInt returns 0 for an absent key, while -1 here means there is no meta-data
            // at all; initApp treats both as keeping the default icon.
            return mApplicationInfo!!.metaData.getInt(metaDataKey)
        }
        return -1
    }

    private fun initApplicationInfo() {
        try {
            mApplicationInfo = sApplication.packageManager
                .getApplicationInfo(
                    sApplication.packageName,
                    PackageManager.GET_META_DATA
                )

        } catch (e: Exception) {
            // On failure the cache stays null, so each later lookup repeats the package manager
            // call.
            BatmanLog.e("MetaDataHelper error : $e")
        }

    }

    fun getStringMetaDataInApp(metaDataKey: String): String {
        if (mApplicationInfo == null) {
            initApplicationInfo()
        }
        return mApplicationInfo?.metaData?.getString(metaDataKey) ?: ""
    }

    fun initApp(app: Application) {
        this.sApplication = app
        this.mProjectId = getStringMetaDataInApp("com.lorvodex.batman.project_id")
        getIntMetaDataInApp("com.lorvodex.batman.project_icon").let { if (it != 0 && it != -1) this.mSmallIcon = it }
        BatmanLog.d("initApp  : $mProjectId， $mSmallIcon")
    }

}
