/*
 * Holds the debug switches for the experiment module and can wipe its stored flag files from disk.
 * clearAllData covers four MMKV stores, deleting each data file together with its .crc companion
 * under filesDir/mmkv, and then three SharedPreferences XML files. Each deletion runs on its own,
 * so a failure is only logged and does not stop the rest. setDebugMode also turns printing of get
 * operations on or off, and ABStatisticsManager.recordGetValue checks that flag.
 */
package com.lorvodex.abtest.util

import android.content.Context
import android.util.Log
import com.lorvodex.abtest.Constants
import java.io.File

object ExpDebugUtil {

    private const val MMKV_CRC_SUFFIX = ".crc"

    private const val TAG = "ExpDebugUtil"

    /**
     * Builds the path filesDir/mmkv/<fileName>. If the file is absent, nothing happens apart from
     * the log line, and any exception is caught and logged.
     */
    private fun clearMMKV(context: Context, fileName: String) {
        kotlin.runCatching {
            val mmkvPrefixPath = context.filesDir.absolutePath + "/mmkv/"
            val abTestConfigFile = File(mmkvPrefixPath + fileName)
            Log.i(TAG,"try clear mmkv, file path is ${abTestConfigFile.absolutePath}")
            if (abTestConfigFile.exists()) {
                val result = abTestConfigFile.delete()
                Log.i(TAG,"delete result is $result, file path is ${abTestConfigFile.absolutePath}")
            }
        }.onFailure {
            Log.i(TAG,"clear mmkv error: ${it.message}")
        }
    }

    /**
     * Deletes shared_prefs/<fileName>.xml directly on disk. It is skipped when the file does not
     * exist, and errors are only logged.
     */
    private fun clearSp(context: Context, fileName: String) {
        kotlin.runCatching {
            // The path is built from the app's data directory as reported by the context.
            val file = File(context.applicationInfo.dataDir, "shared_prefs/$fileName.xml")
            Log.i(TAG,"try clear sp, file path is ${file.absolutePath}")
            if (file.exists()) {
                val result = file.delete()
                Log.i(TAG,"delete result is $result, file path is ${file.absolutePath}")
            }
        }.onFailure {
            Log.i(TAG,"clear sp error: ${it.message}")
        }
    }

    fun clearAllData(context: Context?) {
        // A null context makes this a no-op.
        context?.run {
            clearMMKV(this, "experiment_flags_mmkv")
            // Each MMKV store has a .crc file next to its data file, so both are removed.
            clearMMKV(this, "experiment_flags_mmkv" + MMKV_CRC_SUFFIX)

            clearMMKV(this, "hybrid_flags_mmkv")
            clearMMKV(this, "hybrid_flags_mmkv" + MMKV_CRC_SUFFIX)

            clearMMKV(this, "experiment_flags_dev_mmkv")
            clearMMKV(this, "experiment_flags_dev_mmkv" + MMKV_CRC_SUFFIX)

            clearMMKV(this, "abtest_config")
            clearMMKV(this, "abtest_config" + MMKV_CRC_SUFFIX)

            clearSp(this, "experiment_flags")
            clearSp(this, "hybrid_flags")
            clearSp(this, "experiment_flags_dev")
        }
    }

    internal var isDebugMode: Boolean = false

    internal var enableGetOperationPrint: Boolean = false

    internal var debugType: Constants.DebugType = Constants.DebugType.NONE

    fun enableGetOperationPrint(enable: Boolean) {
        enableGetOperationPrint = enable
    }

    /**
     * This overwrites any value set earlier through enableGetOperationPrint, so call that method
     * afterwards if printing should differ from debug mode.
     */
    fun setDebugMode(isDebugMode: Boolean) {
        ExpDebugUtil.isDebugMode = isDebugMode
        enableGetOperationPrint(isDebugMode)
    }

    fun setDebugType(type: Constants.DebugType) {
        this.debugType = type
    }
}
