/*
 * Decides whether an upload has a usable source, checking in a fixed order. In-memory bytes pass
 * at once; next comes a readable file path, then a URI opened through the application's
 * ContentResolver. proceedInner returns this check's result directly, so a false here is reported
 * to the chain.
 */
package com.lorvodex.uploader.api.internal.process

import android.net.Uri
import com.lorvodex.platform.ContextGetter
import com.lorvodex.robuster.core.util.IOUtils
import com.lorvodex.uploader.api.RobusterConfiguration
import com.lorvodex.uploader.api.RobusterParams
import java.io.File
import java.io.FileInputStream

class ParamCheckProcessor : LogUploaderProcessor() {
    override fun name(): String = "ParamCheckProcessor"

    override fun proceedInner(chain: PreUploadProcessChain): Boolean {
        return checkUploadParamsValid(chain.params())
    }

    private fun checkStringInValid(s: String): Boolean {
        // Rejects any path or URI string containing "./", which covers every "../" as well; a name
        // such as "a./b" is also rejected.
        return s.contains("../") || s.contains("./")
    }

    /**
     * 上传参数检查
     * @param params  上传参数
     * @return true 上传参数合法检查通过
     */
    private fun checkUploadParamsValid(params: RobusterParams): Boolean {
        if (params.fileBytes != null) {
            return true
        }
        var uri = params.uri

        val filePath = params.filePath
        // If the path fails the file check and no URI was given, the path is retried as a file
        // URI. A path rejected for "./" fails again there, because the URI string keeps it. When a
        // URI was supplied, that URI decides instead.
        if (filePath != null) {
            if (isFileValid(filePath)) {
                return true
            } else if (uri == null) {
                uri = Uri.fromFile(File(filePath))
            }
        }
        return uri != null && isUrlValid(uri)
    }

    private fun isFileValid(filePath: String): Boolean {
        if (checkStringInValid(filePath)) {
            return false
        }
        // The new check requires an existing, non-empty file. The older check below only needs the
        // file to open and survive a one-byte read, so an empty file passes it.
        if (RobusterConfiguration.useNewFileCheck) {
            val file = File(filePath)
            return file.exists() && file.length() > 0
        }
        //检查文件是否存在
        var fis: FileInputStream? = null
        return try {
            val n = File(filePath)
            fis = FileInputStream(n)
            //只读一个字节就行
            val size = 1
            val byteArray = ByteArray(size)
            fis.read(byteArray)
            //读完关闭
            IOUtils.closeQuietly(fis)
            true
        } catch (e: Throwable) {
            //读取失败,关闭资源
            IOUtils.closeQuietly(fis)
            false
        }
    }

    private fun isUrlValid(uri: Uri): Boolean {
        return try {
            if (checkStringInValid(uri.toString())) {
                return false
            }
            // A null descriptor counts as invalid. statSize is -1 when the descriptor is not a
            // regular file, so such a URI fails under the new check but is accepted by the older
            // one.
            val pfd = ContextGetter.applicationContext().contentResolver.openFileDescriptor(uri, "r") ?: return false
            val fd = pfd.statSize
            pfd.close()
            if (RobusterConfiguration.useNewFileCheck) {
                return fd > 0
            }
            true
        } catch (e: Exception) {
            // May throw FileNotFoundException
            e.printStackTrace();
            false;
        }
    }
}
