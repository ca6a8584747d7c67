/*
 * Reads the cached file list from the source's storage file and parses it with FileListParser,
 * returning null when the file does not exist.
 */
package cache.file

import java.io.FileInputStream
import parser.FileListParser
import storage.StorageFile

internal class FileListReader(private val source: FileListCache) : () -> ArrayList<*>? {
    override fun invoke(): ArrayList<*>? {
        val storageFile = source.storage as StorageFile
        // 文件不存在时不读取，返回 null
        val stream = if (storageFile.file.exists()) FileInputStream(storageFile.path) else null
        // use closes the stream after parsing, even if parsing throws.
        return stream?.use { FileListParser.parse(it, false) }
    }
}
