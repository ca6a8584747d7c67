/*
 * Holds process-wide debug switches and deletes the config center's on-disk storage. Other code in
 * the module reads the internal fields directly; for example, ConfigStatisticsManager checks
 * enableGetOperationPrint before logging each read. clearAllData removes the known MMKV files and
 * their ".crc" companions under filesDir/mmkv, then the known SharedPreferences XML files under
 * the app data directory.
 */
package com.lorvodex.configcenter.util

import android.content.Context
import android.util.Log
import com.lorvodex.configcenter.common.Constants
import java.io.File

object ConfigDebugUtil {
    private const val TAG = "ConfigDebugUtil"

    private const val MMKV_CRC_SUFFIX = ".crc"

    internal var isDebugMode: Boolean = false

    /**
     * Read on every value fetch, so switching it takes effect on the next read.
     */
    internal var enableGetOperationPrint: Boolean = false

    internal var debugType: Constants.DebugType = Constants.DebugType.NONE

    fun enableGetOperationPrint(enable: Boolean) {
        enableGetOperationPrint = enable
    }

    fun setDebugMode(isDebugMode: Boolean) {
        this.isDebugMode = isDebugMode
        // Debug mode also drives get-operation printing, so a later enableGetOperationPrint call
        // overrides what this set.
        enableGetOperationPrint(isDebugMode)
    }

    fun setDebugType(type: Constants.DebugType) {
        this.debugType = type
    }

    /**
     * The path is built as shared_prefs/<name>.xml under the data directory. Any error is logged
     * and swallowed, so one failed delete does not stop the remaining deletes.
     */
    private fun clearSp(context: Context, fileName: String) {
        try {
            val file = File(context.applicationInfo.dataDir, "shared_prefs/$fileName.xml")
            Log.i(TAG, "try clear sp, file path is " + file.absolutePath)
            if (file.exists()) {
                Log.i(TAG, "delete result is " + file.delete() + ", file path is " + file.absolutePath)
            }
        } catch (throwable: Throwable) {
            Log.i(TAG, "clear sp error: " + throwable.message)
        }
    }

    /**
     * Only the single named file is deleted, so each ".crc" file needs its own call.
     */
    private fun clearMMKV(context: Context, fileName: String) {
        try {
            val file = File(context.filesDir.absolutePath + "/mmkv/" + fileName)
            Log.i(TAG, "try clear mmkv, file path is " + file.absolutePath)
            if (file.exists()) {
                Log.i(TAG, "delete result is " + file.delete() + ", file path is " + file.absolutePath)
            }
        } catch (throwable: Throwable) {
            Log.i(TAG, "clear mmkv error: " + throwable.message)
        }
    }

    /**
     * 清除所有数据
     *
     * @param context 应用上下文
     */
    fun clearAllData(context: Context?) {
        // A null context makes this a no-op.
        context?.let {
            // 清除 MMKV
            clearMMKV(it, "config_product_mmkv")
            clearMMKV(it, "config_product_mmkv" + MMKV_CRC_SUFFIX)
            clearMMKV(it, "config_develop_mmkv")
            clearMMKV(it, "config_develop_mmkv" + MMKV_CRC_SUFFIX)
            clearMMKV(it, "config_version_mmkv")
            clearMMKV(it, "config_version_mmkv" + MMKV_CRC_SUFFIX)
            clearMMKV(it, "config_center_options")
            clearMMKV(it, "config_center_options" + MMKV_CRC_SUFFIX)

            // 清除 SP
            clearSp(it, "config_product")
            clearSp(it, "config_develop")
            clearSp(it, "config_version")
        }
    }
}
