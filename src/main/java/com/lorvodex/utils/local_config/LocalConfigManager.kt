/*
 * Loads debug settings from XHS/xhs_local_config.json under the app's external files directory on
 * Android Q and later, or under the shared storage root before that. The first load that finds no
 * file writes a default LocalConfig as pretty-printed JSON for hand editing; otherwise the file is
 * parsed. A non-null result is cached, so edits made afterwards take effect only in a new process.
 */
package com.lorvodex.utils.local_config

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileIOUtils

import java.io.File

/**
 *   新建一个xhs_local_config.json放外部固定目录供调试改参数
 *   方便记录本地参数
 *
 */

object LocalConfigManager {

    val gson: Gson by lazy() {
        GsonBuilder().setPrettyPrinting().create()
    }

    val SD_DIR = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        XYUtilsCenter.getApp().getExternalFilesDir(null)
    } else {
        Environment.getExternalStorageDirectory()
    }

    private val localConfigFilePath = if (SD_DIR != null)
        SD_DIR.resolve("XHS/xhs_local_config.json").absolutePath else null

    private fun hasReadWritePermission(context: Context): Boolean {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Returns false after asking; the answer arrives later in the activity, so loadConfig returns
     * null now and a later call can succeed.
     */
    private fun requestReadWritePermission(activity: Activity): Boolean {
        if (!hasReadWritePermission(activity)) {
            ActivityCompat.requestPermissions(activity, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    100)
            return false
        }
        return true
    }

    private fun <T>toJson(t: T?): String {
        return gson.toJson(t)
    }

    /**
     * Reified T lets the anonymous TypeToken carry the caller's concrete type, such as
     * LocalConfig, to Gson.
     */
    inline fun <reified T> fromJson(json: String): T? {
        return gson.fromJson(json, object : TypeToken<T?>() {}.type)
    }

    private var localConfig: LocalConfig? = null

    fun loadConfig(): LocalConfig? {
        if (localConfig != null) return localConfig
        val activity = XYUtilsCenter.getActivityLifecycle().getTopActivity()
        if (activity == null) {
            return null
        }

        // Below Q the legacy storage path needs runtime permission, which in turn needs a top
        // activity to ask from.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !requestReadWritePermission(activity)) {
            return null
        }

        val path = localConfigFilePath!!

        if (!File(path).exists()) {
            val lc = LocalConfig()

            FileIOUtils.writeFileFromString(path, toJson(lc))
            localConfig = lc
        }else{
            localConfig = fromJson(FileIOUtils.readFile2String(path))
        }
        return localConfig
    }
}
