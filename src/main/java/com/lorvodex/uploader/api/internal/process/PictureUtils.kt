/*
 * Decides whether a path holds an image. It first looks up the MIME type of the file extension.
 * Only when that does not say image does it match the first 12 bytes against known header
 * signatures. A read error counts as not a picture.
 */
package com.lorvodex.uploader.api.internal.process

import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object PictureUtils {
    /**
     * 根据文件路径判断是否是图片
     *
     * @param filePath 文件路径
     * @return 是否是图片
     */
    fun isPicture(filePath: String): Boolean {
        val file = File(filePath)

        var isPic: Boolean

        val mimeType = MimeTypeMap.getFileExtensionFromUrl(file.path)
            .let { ext ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            }

        isPic = mimeType != null && mimeType.startsWith("image/")

        if (!isPic) {
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)

                // Only the first 12 bytes are read. For shorter files the rest of the buffer stays
                // zero.
                val buffer = ByteArray(12)
                // An empty file returns -1 and stays non-image. Each byte becomes two hex digits,
                // so the string is always 24 characters. substring(8, 16) therefore covers bytes 4
                // to 7, and substring(16, 24) covers bytes 8 to 11, with no risk of going out of
                // range.
                if (inputStream.read(buffer) != -1) {
                    val type = bytesToHex(buffer).uppercase()
                    if (type.startsWith("FFD8FF") // JPEG Image
                        || type.startsWith("89504E47") // PNG
                        || type.startsWith("47494638") // GIF
                        || type.startsWith("424D") // BMP
                        || (type.startsWith("52494646") && type.substring(16, 24) == "57454250") // WebP
                        || type.startsWith("49492A00") // TIFF
                        || type.startsWith("4D4D002A") // TIFF
                        || (type.substring(8, 16) == "66747970" && type.substring(16, 24) == "68656966") // HEIC
                        || type.startsWith("0000000C6A502020") // JP2 (JPEG2000)
                        || type.startsWith("00000100") // ICO
                    ) {
                        isPic = true
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                inputStream?.close()
            }
        }

        return isPic
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02X", b))
        }
        return sb.toString()
    }

}
