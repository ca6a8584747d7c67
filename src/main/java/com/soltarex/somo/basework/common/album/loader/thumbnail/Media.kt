/*
 * Describes a media item to the loader by URI, path and kind.
 */
package com.soltarex.somo.basework.common.album.loader.thumbnail

import android.net.Uri

interface Media {
  fun getContentUri(): Uri
  fun getPath(): String
  fun isContentUriValid(): Boolean
  fun isVideo(): Boolean
}
