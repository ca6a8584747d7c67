/*
 * Persists the notification guide state as one UTF-8 text file under noBackupFilesDir. AtomicFile
 * makes each write either fully replace the previous content or leave it intact.
 */
package com.soltarex.somo.basework.common.notification

import android.content.Context
import android.util.AtomicFile
import java.io.File

internal class AtomicNotificationGuideStorage(context: Context) : NotificationGuideStorage {
    private val file = AtomicFile(
        File(
            context.noBackupFilesDir,
            "notification-guide-v1.json"
        )
    )

    override fun read(): String? {
        // Null means nothing was ever saved. The .bak check covers an interrupted write, because
        // openRead restores that backup.
        if (!file.baseFile.exists() && !File(file.baseFile.path + ".bak").exists()) return null
        return file.openRead().bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    override fun write(content: String) {
        val output = file.startWrite()
        try {
            output.write(content.toByteArray(Charsets.UTF_8))
            file.finishWrite(output)
        } catch (error: Exception) {
            file.failWrite(output)
            throw error
        }
    }
}
