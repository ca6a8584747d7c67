/*
 * Loads the album list as one cursor. Its first row is a synthetic "最近项目" summary with bucket id
 * "-1", followed by one row per album. loadInBackground checks the media read permission for the
 * running SDK and runs the inherited MediaStore query only when it is granted. It then passes the
 * possibly null result to one of two builders, chosen by AlbumConst.beforeAndroidTen. The older
 * path sums an existing count column and passes the query rows through, while the Android 10+ path
 * groups file rows by bucket_id itself and writes new album rows in the five COLUMNS.
 */
package com.soltarex.somo.basework.common.album.loader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.loader.content.CursorLoader
import com.soltarex.somo.basework.common.album.util.AlbumConst
import app.util.CommonUtils

/**
 * 相册列表（"相册"弹窗）的 Cursor Loader。
 *
 * 逻辑要点：
 *  - 使用 [MediaStore.Files] + [AlbumConst] 的查询字段。
 *  - 结果首行为"最近项目"汇总，其后为各相册。
 *  - 权限未授予时不查询，只返回"最近项目"汇总行，不抛异常。
 */
class AlbumLoader private constructor(
    context: Context,
    selection: String?,
    selectionArgs: Array<String>?
) : CursorLoader(
    context,
    QUERY_URL,
    AlbumConst.PROJECTION,
    selection,
    selectionArgs,
    ORDER_BY
) {

    override fun loadInBackground(): Cursor? {
        var cursor: Cursor? = null
        // From Tiramisu on, holding either the images or the videos permission is enough; earlier
        // releases need READ_EXTERNAL_STORAGE.
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        if (hasPermission) {
            // A query that throws is logged and then treated like a denied permission: cursor
            // stays null, and only the summary row is returned.
            cursor = runCatching { super.loadInBackground() }
                .onFailure { Log.e(TAG, "loadInBackground failed", it) }
                .getOrNull()
        }
        val allAlbumCursor = MatrixCursor(COLUMNS)
        return if (AlbumConst.beforeAndroidTen()) {
            buildBeforeAndroidTenResult(cursor, allAlbumCursor)
        } else {
            buildAndroidTenAndAboveResult(cursor, allAlbumCursor)
        }
    }

    private fun buildBeforeAndroidTenResult(albumCursor: Cursor?, allAlbumCursor: MatrixCursor): Cursor {
        var path: String? = null
        var coverId = 0L
        var allMediaCount = 0L
        albumCursor?.let { cursor ->
            while (cursor.moveToNext()) {
                // Only rows whose path is non-empty and passes CommonUtils.fileExists feed the
                // summary. The first such row in ORDER_BY order supplies the cover id and path.
                val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)).orEmpty()
                if (!TextUtils.isEmpty(filePath) && CommonUtils.fileExists(filePath)) {
                    if (TextUtils.isEmpty(path)) {
                        coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                        path = filePath
                    }
                    // Adds up the per-album count column, skipping rows whose files are missing,
                    // so the total can be lower than the sum over all returned rows.
                    allMediaCount += cursor.getLong(cursor.getColumnIndex("count"))
                }
            }
        }
        allAlbumCursor.addRow(arrayOf<Any>(coverId, "-1", "最近项目", path.orEmpty(), allMediaCount))
        // The query cursor is merged in unchanged and stays open as part of the result, including
        // rows whose files were skipped above.
        return if (albumCursor == null) {
            MergeCursor(arrayOf(allAlbumCursor))
        } else {
            MergeCursor(arrayOf(allAlbumCursor, albumCursor))
        }
    }

    /**
     * Android 10 及以上版本因为逻辑中不再统计 albumCount，因此这里手动来统计。
     * - 按 bucket_id 去重，每个相册取遇到的第一条记录作为封面。
     */
    private fun buildAndroidTenAndAboveResult(albumCursor: Cursor?, allAlbumCursor: MatrixCursor): Cursor {
        val mediaCount = mutableMapOf<Long, Long>()
        albumCursor?.let { cursor ->
            while (cursor.moveToNext()) {
                // First pass: counts the rows in each bucket. Example: rows from buckets 7, 7 and
                // 9 give {7: 2, 9: 1}.
                val bucketIdColumn = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
                mediaCount[bucketIdColumn] = (mediaCount[bucketIdColumn] ?: 0L) + 1
            }
        }
        val resultAlbumCursor = MatrixCursor(COLUMNS)

        var allCount = 0L
        var allCoverPath = ""
        var allCoverId = 0L
        albumCursor?.let { cursor ->
            cursor.moveToFirst()
            var bucketIdColumn: Long
            val processedBucketIds = mutableSetOf<Long>()
            while (!cursor.isAfterLast) {
                bucketIdColumn = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
                // Only the first row seen for each bucket is used, which under ORDER_BY is its
                // most recently taken item. The bucket is marked processed before the file check,
                // so if that first file is missing, the whole album is left out even when later
                // rows of that bucket exist.
                if (!processedBucketIds.contains(bucketIdColumn)) {
                    processedBucketIds.add(bucketIdColumn)
                    // 保存数据库中的名字和路径
                    val countColumn = mediaCount[bucketIdColumn] ?: 0L
                    val idColumn = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                    val bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))

                    if (!TextUtils.isEmpty(path) && CommonUtils.fileExists(path)) {
                        // 默认将第一个设置为默认图片
                        if (TextUtils.isEmpty(allCoverPath)) {
                            allCoverPath = path
                            allCoverId = idColumn
                        }
                        // For each included album, the summary adds the full bucket count from the
                        // first pass. With {7: 2, 9: 1} and both covers present, it becomes 3.
                        allCount += countColumn

                        // 构造结果值
                        val resultRow = arrayOf<Any?>(
                            idColumn,
                            bucketIdColumn.toString(),
                            bucketDisplayName,
                            path,
                            countColumn
                        )
                        resultAlbumCursor.addRow(resultRow)
                    }
                }
                cursor.moveToNext()
            }
        }
        // Every needed value has already been copied into resultAlbumCursor, so the query cursor
        // can be closed here, unlike in the pre-Android 10 branch.
        albumCursor?.close()
        allAlbumCursor.addRow(arrayOf<Any>(allCoverId, "-1", "最近项目", allCoverPath, allCount))

        return MergeCursor(arrayOf(allAlbumCursor, resultAlbumCursor))
    }

    companion object {
        private const val TAG = "AlbumLoader"
        private val QUERY_URL: Uri = MediaStore.Files.getContentUri("external")
        /**
         * Newest taken first, with _id breaking ties; this order decides which item becomes each
         * album's cover.
         */
        private const val ORDER_BY = "datetaken DESC, _id DESC"
        /**
         * Column order for both synthetic cursors. Each addRow array follows it: id, bucket id,
         * bucket name, path, count.
         */
        private val COLUMNS = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "count"
        )
        private val SELECTION_VIDEO_ARGS = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        private val SELECTION_PIC_ARGS = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        private val SELECTION_ALL_ARGS = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )

        /** [excludeVideo] 为 true 时只查询图片。 */
        fun newInstance(context: Context, excludeVideo: Boolean): AlbumLoader {
            // The images-only branch passes the single-type selection with one media type
            // argument; otherwise images and videos are queried together with two arguments.
            return if (excludeVideo) {
                AlbumLoader(
                    context,
                    AlbumConst.SELECTION_FOR_SINGLE_MEDIA_TYPE,
                    SELECTION_PIC_ARGS
                )
            } else {
                AlbumLoader(
                    context,
                    AlbumConst.SELECTION_ALL,
                    SELECTION_ALL_ARGS
                )
            }
        }

        /** 根据资源类型新建：1 为图片，2 为视频，其余为全部。 */
        fun newInstance(context: Context, mediaType: Int): AlbumLoader {
            // Offers the same choices as the other newInstance, keyed by an int. 1 and 2 share the
            // single-type selection with different arguments, and any other value, such as 0,
            // queries both types.
            return when (mediaType) {
                1 -> AlbumLoader(
                    context,
                    AlbumConst.SELECTION_FOR_SINGLE_MEDIA_TYPE,
                    SELECTION_PIC_ARGS
                )
                2 -> AlbumLoader(
                    context,
                    AlbumConst.SELECTION_FOR_SINGLE_MEDIA_TYPE,
                    SELECTION_VIDEO_ARGS
                )
                else -> AlbumLoader(
                    context,
                    AlbumConst.SELECTION_ALL,
                    SELECTION_ALL_ARGS
                )
            }
        }
    }
}
