/*
 * Models one media item and builds it from a MediaStore Files cursor row. ColumnIndices.of looks
 * up the column positions once. valueOfAt then reads one row through the typed getters, which turn
 * a missing column (index -1) or a value of the wrong type into 0 or an empty string, and derives
 * the content uri string from id and mimeType. Identity rests on path alone: equals and hashCode
 * both use it, so two beans with different ids but the same path collapse into one in sets and
 * maps.
 */
package com.soltarex.somo.basework.common.album.entities

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/**
 * 图片 / 视频。带图片/视频特有属性。
 */
open class ImageBean(
    var id: Long = 0L,
    var mimeType: String = "",
    /** 文件路径。对于"拍摄"入口，该字段固定等于 [PATH_CAMERA_ENTRY]。 */
    var path: String = "",
    var size: Long = 0L,
    var duration: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    var uri: String = "",
    /** 标签文字。 */
    var tagText: String = "",
    var httpIsLoadSuccess: Int = 0,
    /** 是否忽略预览页显示。 */
    var ignorePreview: Int = 0
) {

    /** path 一致即视为同一资源。 */
    override fun equals(other: Any?): Boolean {
        if (other !is ImageBean) return false
        return this.path == other.path
    }

    /**
     * Derived from path alone, so beans that are equal under equals share a hash.
     */
    override fun hashCode(): Int = path.hashCode() + 31

    /**
     * Prefix test on mimeType. An empty mimeType, such as one left by a missing cursor column,
     * makes both isImage and isVideo false.
     */
    fun isImage(): Boolean = mimeType.startsWith("image/")

    fun isVideo(): Boolean = mimeType.startsWith("video/")

    /**
     * 返回主类型。例："image/gif" → "image"。
     */
    fun mainType(): String {
        if (!mimeType.isBlank()) {
            // A slash is needed after at least one character. "image/gif" gives j=5 and returns
            // "image". "/gif" gives j=0 and falls through to the empty string, as does a type with
            // no slash.
            val j = mimeType.indexOf('/')
            if (j > 0) return mimeType.substring(0, j)
        }
        return ""
    }

    /** 宽高比。高度为 0 时无法计算，返回 -1。 */
    val whRatio: Float
        get() = if (height != 0) width.toFloat() / height.toFloat() else -1.0f

    /**
     * 是否为"拍摄"入口。"拍摄"项的 path 固定为 [PATH_CAMERA_ENTRY]，这里直接比较即可。
     */
    fun isCameraEntry(): Boolean = PATH_CAMERA_ENTRY == path

    override fun toString(): String = "path: $path"

    /**
     * 读取 [Cursor] 时利用：预先缓存列索引，避免每行重复调用 `getColumnIndex`，
     * 并复用于 [valueOfAt]。
     */
    class ColumnIndices private constructor(
        val id: Int,
        val mimeType: Int,
        val path: Int,
        val size: Int,
        val duration: Int,
        val width: Int,
        val height: Int
    ) {
        companion object {
            /**
             * getColumnIndex returns -1 for a column absent from the cursor; the companion getters
             * check for that and return defaults, so a partial projection still yields a bean.
             */
            fun of(cursor: Cursor): ColumnIndices {
                return ColumnIndices(
                    cursor.getColumnIndex(MediaStore.Files.FileColumns._ID),
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE),
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA),
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE),
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION),
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH),
                    cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT)
                )
            }
        }
    }

    companion object {
        /** "拍摄"入口的固定路径哨兵。 */
        const val PATH_CAMERA_ENTRY = "com.lorvodex.xhs.album.camera_entry"

        /**
         * Accepts integer cells and numeric text: the string "1024" becomes 1024, while null,
         * non-numeric text, float and blob cells give 0.
         */
        private fun getLongOrZero(cursor: Cursor, index: Int): Long {
            if (index < 0) return 0L
            return when (cursor.getType(index)) {
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(index)
                Cursor.FIELD_TYPE_STRING -> {
                    val str = cursor.getString(index)
                    if (str == null) {
                        0L
                    } else {
                        str.toLongOrNull() ?: 0L
                    }
                }
                else -> 0L
            }
        }

        /**
         * Only integer-typed cells are read. A string, float or null cell gives 0, whereas
         * getLongOrZero also parses text.
         */
        private fun getIntOrZero(cursor: Cursor, index: Int): Int {
            if (index < 0) return 0
            return if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                cursor.getInt(index)
            } else {
                0
            }
        }

        /**
         * Non-string cells, null included, map to the empty string, so the bean's non-null String
         * fields always get a value.
         */
        private fun getStringOrEmpty(cursor: Cursor, index: Int): String {
            if (index < 0) return ""
            return if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
                cursor.getString(index) ?: ""
            } else {
                ""
            }
        }

        /**
         * 构造 Uri：按 mimeType 选择图片 / 视频 / 文件集合，再拼接 id。
         */
        internal fun buildContentUri(id: Long, mimeType: String): Uri {
            // Example: id 42 with "video/mp4" gives the video collection's uri with 42 appended.
            // An empty or other type falls back to the generic external Files collection.
            val base = if (mimeType.startsWith("image/")) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if (mimeType.startsWith("video/")) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Files.getContentUri("external")
            }
            return ContentUris.withAppendedId(base, id)
        }

        fun valueOf(cursor: Cursor): ImageBean {
            return valueOfAt(cursor, ColumnIndices.of(cursor))
        }

        /**
         * 批量读取 cursor 行时使用的重载——[indices] 在批次间不变，可预先算好，
         * 避免每行重新查表。
         */
        fun valueOfAt(cursor: Cursor, indices: ColumnIndices): ImageBean {
            // Each field is read on its own, so a missing or mistyped column only defaults that
            // one field.
            val id = getLongOrZero(cursor, indices.id)
            val mimeType = getStringOrEmpty(cursor, indices.mimeType)
            val path = getStringOrEmpty(cursor, indices.path)
            val size = getLongOrZero(cursor, indices.size)
            val duration = getLongOrZero(cursor, indices.duration)
            val width = getIntOrZero(cursor, indices.width)
            val height = getIntOrZero(cursor, indices.height)
            // The uri is built even when id fell back to 0; it then ends in /0.
            val uri = buildContentUri(id, mimeType)
            return ImageBean(
                id = id,
                mimeType = mimeType,
                path = path,
                size = size,
                duration = duration,
                width = width,
                height = height,
                uri = uri.toString()
            )
        }
    }
}
