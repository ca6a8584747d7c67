/*
 * Describes one media folder, with its cover item and item count, and builds it from a MediaStore
 * cursor row. valueOf reads columns through tolerant helpers that turn missing or mistyped values
 * into "" or 0. The companion's ids mark the synthetic all-images and all-videos albums.
 */
package com.soltarex.somo.basework.common.album.entities

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/**
 * 媒体文件夹card
 */
class AlbumBean(
    var mId: String="",
    var coverPath: String = "",
    var coverId: Long = 0,
    // 展示的相册名称
    var displayName: String = "",
    var count: Long = 0,
) {

    /**
     * Built fresh on each read, so it follows later changes to coverId.
     */
    val coverUri: Uri
        get() = MediaStore.Files.getContentUri("external").let {
            ContentUris.withAppendedId(it, coverId)
        }

    /**
     * isAll and isAllVideo compare mId with the synthetic ids defined in the companion.
     */
    fun isAll(): Boolean {
        return ID_ALBUM_ALL == mId
    }

    fun isAllVideo(): Boolean {
        return ID_VIDEO_ALL == mId
    }

    companion object {
        /**
         * Returns 0 when the column is absent or null, or when it holds text that is not a number;
         * the text "42" parses to 42.
         */
        private fun Cursor.getLongOrZero(columnName: String): Long {
            val index = getColumnIndex(columnName)
            if (index < 0) {
                return 0L
            }
            return when (getType(index)) {
                Cursor.FIELD_TYPE_INTEGER -> getLong(index)
                Cursor.FIELD_TYPE_STRING -> getString(index)?.toLongOrNull() ?: 0L
                else -> 0L
            }
        }

        private fun Cursor.getStringOrEmpty(columnName: String): String {
            val index = getColumnIndex(columnName)
            if (index < 0) {
                return ""
            }
            return when (getType(index)) {
                // An integer value of 123 is returned as the text "123".
                Cursor.FIELD_TYPE_INTEGER -> getLong(index).toString()
                Cursor.FIELD_TYPE_STRING -> getString(index).orEmpty()
                Cursor.FIELD_TYPE_NULL -> ""
                else -> getString(index).orEmpty()
            }
        }

        fun valueOf(cursor: Cursor): AlbumBean {
            val mId = cursor.getStringOrEmpty(MediaStore.Files.FileColumns.BUCKET_ID)
            val data = cursor.getStringOrEmpty(MediaStore.MediaColumns.DATA)
            val coverId = cursor.getLongOrZero(MediaStore.MediaColumns._ID)
            val bucketDisplayName = cursor.getStringOrEmpty(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            // Only the exact name "SOMO" is relabeled; every other folder name passes through
            // unchanged.
            val name =  if (bucketDisplayName=="SOMO") "somo 有时" else bucketDisplayName
            // count is not a MediaStore column constant; if the cursor lacks it, albumSize is 0.
            val albumSize = cursor.getLongOrZero("count")
            return AlbumBean(mId, data, coverId, name, albumSize)
        }

        // 所有图片文件集合专辑 ID
        const val ID_ALBUM_ALL = "-1"

        // 所有视频文件集合专辑 ID
        const val ID_VIDEO_ALL = "-2"

        // 所有图片文件集合专辑名称
        const val NAME_ALBUM_ALL = "最近项目"
    }
}
