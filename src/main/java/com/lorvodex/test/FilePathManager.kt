/*
 * Works out app storage roots from the application's internal files and cache directories, and
 * builds file paths inside a thread-library folder on external storage. The val fields are set
 * once, when the object is first initialized.
 */
package com.lorvodex.test

import com.lorvodex.utils.adapter.XYUtilsCenter

object FilePathManager {

    /**
     * Parent of the external cache dir. If that is null, it uses the parent of the internal files
     * dir.
     */
    var basePath: String = XYUtilsCenter.getApp().externalCacheDir?.parentFile?.absolutePath
        ?: XYUtilsCenter.getApp().filesDir.parentFile.absolutePath

    @JvmField
    val internalBasePath: String = com.lorvodex.utils.XYUtilsCenter.getApp().filesDir?.parentFile?.absolutePath ?: ""
    @JvmField
    val externalBasePath: String = com.lorvodex.utils.XYUtilsCenter.getApp().externalCacheDir?.parentFile?.absolutePath ?: ""

    @JvmField
    val externalFilePath: String = "$externalBasePath/files"
    @JvmField
    val externalCachePath: String = com.lorvodex.utils.XYUtilsCenter.getApp().externalCacheDir?.absolutePath ?: ""
    @JvmField
    val internalFilePath: String = com.lorvodex.utils.XYUtilsCenter.getApp().filesDir.absolutePath
    @JvmField
    val internalCachePath: String = com.lorvodex.utils.XYUtilsCenter.getApp().cacheDir.absolutePath

    @JvmField
    var internalBasePathLength: Int = internalBasePath.length
    @JvmField
    var externalBasePathLength: Int = externalBasePath.length

    @JvmField
    val threadLibBasePath: String = "$externalFilePath/xy_thread_lib"

    /**
     * Sits under basePath, so it follows whichever root was chosen above.
     */
    var configFilePath: String = "$basePath/local_thread_pool_config.json"

    @JvmField
    val isBaseFilePathValid: Boolean = internalBasePath.isNotEmpty() && externalBasePath.isNotEmpty()

    @JvmStatic
    @JvmOverloads
    fun getThreadLibFilePath(fileName: String, subPath: String = ""): String {
        // With an empty external root, threadLibBasePath would begin at "/files", so no path is
        // built.
        if (!isBaseFilePathValid) {
            return ""
        }
        return if (subPath.isEmpty()) {
            "${threadLibBasePath}/${fileName}"
        } else {
            // Adds a slash only where subPath lacks one. With fileName "x.so", both "a" and "/a/"
            // give ".../xy_thread_lib/a/x.so".
            val sub1 = subPath.startsWith('/')
            val sub2 = subPath.endsWith('/')
            "${threadLibBasePath}${if (sub1) "" else "/"}${subPath}${if (sub2) "" else "/"}${fileName}"
        }
    }

}
