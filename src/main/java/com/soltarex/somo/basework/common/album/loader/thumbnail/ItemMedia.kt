/*
 * Adapts an ImageBean to Media by building a MediaStore content URI from the item's id on the
 * external volume, in the video or image collection.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import com.soltarex.somo.basework.common.album.entities.ImageBean

class ItemMedia(private val item: ImageBean) : Media {
  override fun getContentUri(): Uri {
    return if (item.isVideo()) {
      ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), item.id)
    } else {
      ContentUris.withAppendedId(
        MediaStore.Images.Media.getContentUri("external"),
        item.id
      )
    }
  }

  override fun getPath(): String = item.path

  /**
   * Only positive ids are treated as MediaStore rows; otherwise the loader uses the file path.
   */
  override fun isContentUriValid(): Boolean = item.id > 0

  override fun isVideo(): Boolean = item.isVideo()
}
