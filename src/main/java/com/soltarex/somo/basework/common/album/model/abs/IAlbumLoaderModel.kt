/*
 * Lifecycle contract for album loading: onCreate binds the activity and listener, loadAlbum
 * queries, and onDestroy releases the loader.
 */
package com.soltarex.somo.basework.common.album.model.abs

import androidx.fragment.app.FragmentActivity

import com.soltarex.somo.basework.common.album.model.callback.AlbumCallbacks

interface IAlbumLoaderModel {
    // 加载相册
    fun loadAlbum()

    // 初始化操作
    fun onCreate(fragmentActivity: FragmentActivity, albumCallbacks: AlbumCallbacks)

    // 销毁操作
    fun onDestroy()
}
