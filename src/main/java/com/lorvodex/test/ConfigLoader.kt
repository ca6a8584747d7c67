package com.lorvodex.test

import com.lorvodex.thread_lib.config.ThreadPoolConfig
import com.lorvodex.thread_lib.utils.XhsThreadLog
import java.io.File

/**
 * Loads the local thread pool config (a JSON file at FilePathManager.configFilePath) used by debug
 * builds instead of the online one.
 */
object ConfigLoader {

    @Volatile
    var localThreadPoolConfig: ThreadPoolConfig? = null
        private set

    fun loadConfig(): ThreadPoolConfig? {
        localThreadPoolConfig = try {
            val file = File(FilePathManager.configFilePath)
            if (file.isFile) GsonUtils.gson.fromJson(file.readText(), ThreadPoolConfig::class.java) else null
        } catch (e: Exception) {
            XhsThreadLog.w("ConfigLoader.loadConfig(), ${e.message}")
            null
        }
        return localThreadPoolConfig
    }
}
