package com.soltarex.somo.basework.common.album.model.callback

import android.database.Cursor

import com.soltarex.somo.basework.common.album.model.abs.IAlbumLoaderModel

/**
 * 专辑回调
 */
interface AlbumCallbacks {
    /**
     * 专辑加载
     */
    fun onAlbumLoad(iAlbumLoader: IAlbumLoaderModel, cursor: Cursor)

    /**
     * 专辑重置
     */
    fun onAlbumReset(iAlbumLoader: IAlbumLoaderModel)
}
