/*
 * Receives one album's media cursor and the matching loader reset signal.
 */
package com.soltarex.somo.basework.common.album.model.callback

import android.database.Cursor

interface AlbumMediaCallbacks {
    fun onAlbumMediaLoad(cursor: Cursor)

    fun onAlbumMediaReset()
}
