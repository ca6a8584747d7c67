/*
 * Resolves the app's external private files directory and caches it with a trailing separator,
 * then builds business subdirectories under it, using "common" when no name is given. The cached
 * root is filled lazily on first access. If external storage is unavailable, both the getter and
 * getXhsExternalPrivateDir return null.
 */
package com.lorvodex.download.download

import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.FileUtils
import java.io.File

object DownloadFileHelper {

    private var XHS_EXTERNAL_PRIVATE_FILE_ROOT_DIR: String? = null

    private val privateRootDirPath: String?
        @JvmStatic
        get() {
            if (XHS_EXTERNAL_PRIVATE_FILE_ROOT_DIR != null) {
                return XHS_EXTERNAL_PRIVATE_FILE_ROOT_DIR
            }
            val externalFilesDir = XYUtilsCenter.getApp().getExternalFilesDir(null) ?: return null
            val smallFileRootPath = externalFilesDir.absolutePath ?: return null
            // The trailing separator lets callers append a folder name directly, as in root +
            // "common" + separator.
            XHS_EXTERNAL_PRIVATE_FILE_ROOT_DIR = smallFileRootPath + File.separator
            return XHS_EXTERNAL_PRIVATE_FILE_ROOT_DIR
        }

    /* providedDir 为调用业务定制, 为null时, 默认存放common区 */
    @JvmStatic
    fun getXhsExternalPrivateDir(providedDir: String? = null): File? {
        val smallFileRootPath = privateRootDirPath ?:  return null
        var dirName = providedDir
        if(dirName == null) dirName = "common"
        val file = File(smallFileRootPath + dirName + File.separator)
        FileUtils.createOrExistsDir(file)
        return file;
    }

}
