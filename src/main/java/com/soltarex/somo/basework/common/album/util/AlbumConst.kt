/*
 * Holds the MediaStore projection, selection strings, media type codes and loader ids for the
 * album queries. Several values are chosen once, when the object initialises, by whether the
 * device runs below Android 10 (API 29).
 */
package com.soltarex.somo.basework.common.album.util

import android.os.Build
import android.provider.MediaStore

object AlbumConst {
    fun beforeAndroidTen(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }

    /**
     * Below Android 10 the projection adds a COUNT(*) column aliased as count, which pairs with
     * the GROUP BY that the pre-10 selections append. From Android 10 on there is no grouping and
     * no count column.
     */
    val PROJECTION = if (beforeAndroidTen()) arrayOf(
        MediaStore.Files.FileColumns._ID,
        BUCKET_ID,
        BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.DATA,
        "COUNT(*) AS $COLUMN_COUNT"
    ) else arrayOf(
        MediaStore.Files.FileColumns._ID,
        BUCKET_ID,
        BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.DATA
    )

    /**
     * bucket_id 全局含有重复 （设备不同） .
     * bucket_display_name 局部会含有重复 （名称相同但 id 不同） .
     * bucket_display_name 并不是唯一指定到相册名的字段，应使用 bucket_id .
     */
    const val BUCKET_ID = MediaStore.Files.FileColumns.BUCKET_ID
    const val BUCKET_DISPLAY_NAME =
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
    /**
     * Alias given to the COUNT(*) column in the pre-10 projection.
     */
    const val COLUMN_COUNT = "count"

    /**
     * 媒体类型
     */
    // the type of the media
    const val TYPE_ALL = 0 // All
    const val TYPE_IMAGE = 1 // Image
    const val TYPE_VIDEO = 2 // Video

    const val DURATION = MediaStore.MediaColumns.DURATION


    /**
     * 相册加载
     */
    const val ID_LOADER_ALL_ALBUMS = 0 // Album collection
    /**
     * These match the loaderId values that AlbumLoaderModel (0) and AlbumMediaLoaderModel (2) use.
     */
    const val ID_LOADER_ALBUM_MEDIA = 2 // Media collection of specific album


    /**
     * Intent Extras.
     */
    const val ARG_ALBUM = "arg_album"

    /**
     * Bundle Conditional Query Selection
     * --限制图片或视频的种类
     * --限制图片和视频都显示的情况
     */
    // Low to 29
    val SELECTION_FOR_SINGLE_MEDIA_TYPE = if (beforeAndroidTen()) (MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0" + ") GROUP BY (" + BUCKET_ID) else MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + ">0"
    /**
     * Takes two MEDIA_TYPE arguments, while the single-type selection takes one. Before Android
     * 10, both strings end with an unmatched ") GROUP BY (" plus BUCKET_ID. That closing
     * parenthesis is meant to pair with the one the query builder puts around the selection, which
     * leaves the grouping by bucket outside the WHERE clause.
     */
    val SELECTION_ALL = if (beforeAndroidTen()) ("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + ") AND " + MediaStore.MediaColumns.SIZE + ">0" + ") GROUP BY (" + BUCKET_ID) else "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + ") AND " + MediaStore.MediaColumns.SIZE + ">0"
}
