/*
 * Writes a single file, or everything under a directory, into a zip archive at destFile. Each file
 * becomes an entry named only by its own name, so the folder structure is flattened. A ZipTracker
 * counts the entries that were opened, and if none were, the archive is deleted once the stream
 * closes. Errors are printed, not thrown.
 */
package com.lorvodex.thread_lib.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class XYZipUtils {

    /** Counts written entries so that an archive without any can be deleted. */
    class ZipTracker {
        private var putEntryCount = 0

        fun plus() {
            putEntryCount++
        }

        fun zero(): Boolean {
            return putEntryCount == 0
        }
    }

    private fun zipDirectory(srcFile: File, destFile: File) {
        var zos: ZipOutputStream? = null
        var zipTracker = ZipTracker()
        try {
            zos = ZipOutputStream(FileOutputStream(destFile))
            val files = srcFile.listFiles()
            // An empty or unlistable directory returns early; the finally block still closes the
            // stream and deletes the entryless archive.
            if (files == null || files.isEmpty()) return
            for (file in files) {
                zipFileOrDirectory(file, zos, zipTracker)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                zos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (zipTracker.zero()) {
                destFile.delete()
            }
        }
    }

    private fun zipFile(srcFile: File, destFile: File) {
        var zipTracker = ZipTracker()
        var zos: ZipOutputStream? = null
        try {
            zos = ZipOutputStream(FileOutputStream(destFile))
            zipFileOrDirectory(srcFile, zos, zipTracker)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                zos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (zipTracker.zero()) {
                destFile.delete()
            }
        }
    }

    private fun zipFileOrDirectory(srcFile: File, zos: ZipOutputStream, tracker: ZipTracker): Boolean {
        var inStream: FileInputStream? = null
        try {
            if (!srcFile.isDirectory) {
                val buffer = ByteArray(4096)
                var bytesRead: Int

                inStream = FileInputStream(srcFile)
                zos.putNextEntry(ZipEntry(srcFile.name))
                // The count rises as soon as the entry is opened, so an entry whose copy later
                // fails still keeps the archive.
                tracker.plus()
                bytesRead = inStream.read(buffer)
                // Copies in chunks of up to 4096 bytes until read returns -1 at end of file.
                while (bytesRead != -1) {
                    zos.write(buffer, 0, bytesRead)
                    bytesRead = inStream.read(buffer)
                }
                zos.closeEntry()

            } else {
                for (file in srcFile.listFiles()) {
                    zipFileOrDirectory(file, zos, tracker)
                }
            }
        } catch (e: IOException) {
            // Only this file's branch is abandoned; the callers ignore the false result and go on
            // with the next sibling.
            return false
        } finally {
            try {
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return true
    }

    fun zip(srcFile: File, destFile: File) {
        if (!srcFile.exists()) return
        // The destination is created only when it is missing, which also makes its parent
        // directories; a null result stops before anything is zipped.
        if (!destFile.exists()) {
            if (XYThreadFileUtils.createFileIfNotExist(destFile, false) == null) {
                return
            }
        }

        if (srcFile.isDirectory) {
            zipDirectory(srcFile, destFile)
        } else {
            zipFile(srcFile, destFile)
        }
    }
}
