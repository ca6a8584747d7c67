/*
 * Builds CursorLoaders that list individual media files from the external MediaStore Files
 * collection. All of them share one projection and a newest-modified-first order. newInstance
 * picks one of four selection templates and a matching argument array from the album and a media
 * type, and the CursorLoader base runs the query. Every template also drops files whose _size is
 * not above 0.
 */
package com.soltarex.somo.basework.common.album.loader

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.soltarex.somo.basework.common.album.entities.AlbumBean

/**
 * 按相册 / 媒体类型加载媒体资源。
 *
 * 查询使用 [MediaStore.Files] + 标准列。
 */
class AlbumMediaLoader private constructor(
    context: Context,
    selection: String?,
    selectionArgs: Array<String>?
) : CursorLoader(
    context,
    QUERY_URL,
    PROJECTION,
    selection,
    selectionArgs,
    ORDER_BY
) {

    companion object {
        /**
         * Each ? is filled in order from the args array. SELECTION_ALBUM therefore takes three
         * arguments (two media types, then a bucket id), and the single-type variants take two or
         * one.
         */
        private const val SELECTION_ALBUM = "(media_type=? OR media_type=?) AND  bucket_id=? AND _size>0"
        private const val SELECTION_ALL = "(media_type=? OR media_type=?) AND _size>0"
        private const val SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE = "media_type=? AND  bucket_id=? AND _size>0"
        private const val SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE = "media_type=? AND _size>0"
        private val QUERY_URL: Uri = MediaStore.Files.getContentUri("external")
        private const val ORDER_BY = "date_modified DESC, _id DESC"
        /**
         * Includes every column that ImageBean.ColumnIndices.of looks up, plus DISPLAY_NAME.
         */
        @Suppress("SpellCheckingInspection")
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT
        )
        private val SELECTION_ALL_ARGS = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        private val SELECTION_ARGS_IMAGES = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        private val SELECTION_ARGS_VIDEOS = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())

        private fun getSelectionAlbumArgs(albumId: String): Array<String> {
            // Appends the bucket id as the third argument, for example image type, video type,
            // "123", matching the placeholder order of SELECTION_ALBUM.
            return SELECTION_ALL_ARGS + albumId
        }

        private fun getSelectionAlbumForSingleMediaType(mediaType: Int, albumId: String): Array<String> {
            return arrayOf(mediaType.toString(), albumId)
        }

        /** [mediaType]：1 为图片，2 为视频，其余为全部。 */
        fun newInstance(context: Context, album: AlbumBean, mediaType: Int): AlbumMediaLoader {
            // The all album ignores the bucket and filters by mediaType alone. The all-video album
            // queries videos whatever mediaType says. Any other album also filters on its mId as
            // bucket_id.
            return if (album.isAll()) {
                when (mediaType) {
                    1 -> AlbumMediaLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, SELECTION_ARGS_IMAGES)
                    2 -> AlbumMediaLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, SELECTION_ARGS_VIDEOS)
                    else -> AlbumMediaLoader(context, SELECTION_ALL, SELECTION_ALL_ARGS)
                }
            } else if (album.isAllVideo()) {
                AlbumMediaLoader(context, SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE, SELECTION_ARGS_VIDEOS)
            } else {
                when (mediaType) {
                    1 -> AlbumMediaLoader(context, SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE, getSelectionAlbumForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, album.mId))
                    2 -> AlbumMediaLoader(context, SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE, getSelectionAlbumForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, album.mId))
                    else -> AlbumMediaLoader(context, SELECTION_ALBUM, getSelectionAlbumArgs(album.mId))
                }
            }
        }
    }
}
