/*
 * Loads the newest gallery images from MediaStore and hands them to the preview modal's gallery
 * adapter. load() runs the nested query on the IO dispatcher and then submits the list back on the
 * caller's dispatcher. Query failures are logged and become an empty list, so the adapter never
 * receives an exception.
 */
package app.chat.imagepreview

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadGalleryImagesCoroutine(
    private val modalView: ImagePreviewModalView,
    private val context: Context
) {
    suspend fun load() {
        val items = withContext(Dispatchers.IO) {
            QueryRecentImagesCoroutine(context).query()
        }
        // This runs after withContext returns, so it is back on the calling dispatcher; if
        // galleryAdapter is null, the loaded items are dropped.
        modalView.galleryAdapter?.submitList(items)
    }

    private class QueryRecentImagesCoroutine(
        private val context: Context
    ) {
        // Newest images first, at most 2000 entries that have a file path.
        fun query(): List<GalleryMediaItem> {
            // API 29 and newer query the external volume URI. The same collectionUri is reused
            // below to build each item's content URI.
            val collectionUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
            )
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
            return try {
                // A null cursor is treated as no results rather than a failure, so it returns
                // empty without logging.
                val cursor = context.contentResolver.query(
                    collectionUri,
                    projection,
                    null,
                    null,
                    sortOrder
                ) ?: return emptyList()

                cursor.use {
                    val idIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val pathIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val firstPage = mutableListOf<GalleryMediaItem>()
                    var count = 0
                    // count only grows for rows that have a path, so rows skipped for a null or
                    // empty DATA value do not use up the 2000 limit.
                    while (it.moveToNext() && count < 2000) {
                        val id = it.getLong(idIndex)
                        val filePath = it.getString(pathIndex)
                        if (!filePath.isNullOrEmpty()) {
                            firstPage.add(
                                GalleryMediaItem(
                                    id = id,
                                    uri = ContentUris.withAppendedId(collectionUri, id),
                                    filePath = filePath
                                )
                            )
                            count++
                        }
                    }
                    firstPage
                }
            } catch (throwable: Throwable) {
                // Any throwable ends here, including a missing column from getColumnIndexOrThrow,
                // and the result is an empty list.
                SomoLog.e("GalleryThumbAdapter", "loadRecentImages failed: ${throwable.message}", throwable)
                emptyList()
            }
        }
    }
}
