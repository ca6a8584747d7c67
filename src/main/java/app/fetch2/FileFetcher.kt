/*
 * Opens a local file through AccountHolder.create and returns it as a disk result, with a MIME
 * type looked up from the file's extension.
 */
package app.fetch2

import android.webkit.MimeTypeMap

import app.concurrency.AccountHolder
import app.concurrency.DataSource

import okio.Path.Companion.toOkioPath

import java.io.File

class FileFetcher(
    val file: File,
) : Fetcher {

    override suspend fun fetch(): SourceResult {
        val source = AccountHolder.create(file.toOkioPath())
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
        return SourceResult(source, mimeType, DataSource.DISK)
    }
}
