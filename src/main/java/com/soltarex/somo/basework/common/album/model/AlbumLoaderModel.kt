/*
 * Runs the album-list query through the activity's LoaderManager under loader id 0 and passes each
 * finished cursor or reset to an AlbumCallbacks listener. Call onCreate before loadAlbum. Until
 * then the manager is null and loadAlbum does nothing. onDestroy destroys the loader and drops the
 * manager, so later loadAlbum calls are ignored until onCreate runs again.
 */
package com.soltarex.somo.basework.common.album.model

import android.database.Cursor
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.soltarex.somo.basework.common.album.loader.AlbumLoader
import com.soltarex.somo.basework.common.album.model.abs.IAlbumLoaderModel
import com.soltarex.somo.basework.common.album.model.callback.AlbumCallbacks

class AlbumLoaderModel : LoaderManager.LoaderCallbacks<Cursor>, IAlbumLoaderModel {
    private val loaderId = 0

    // 加载相册回调
    private var albumCallbacks: AlbumCallbacks? = null

    // 加载器
    private var loaderManager: LoaderManager? = null

    // 当前Activity
    private var fragmentActivity: FragmentActivity? = null

    // 展示相册信息是否需要包括视频
    private var excludeVideo: Boolean = false

    /**
     * Read only when onCreateLoader builds a loader, so a change applies from the next loadAlbum
     * onward.
     */
    fun excludeVideo(excludeVideo: Boolean){
        this.excludeVideo = excludeVideo
    }

    /* --- 开启获取相册列表的异步任务 --- */
    override fun loadAlbum() {
        // An existing loader needs restartLoader to be rebuilt with the current excludeVideo.
        // initLoader would reconnect to the old loader and redeliver its last cursor.
        if(loaderManager?.getLoader<Cursor>(loaderId) == null){
            loaderManager?.initLoader(loaderId, Bundle(), this)
        }else{
            loaderManager?.restartLoader(loaderId, Bundle(), this)
        }
    }

    override fun onCreate(fragmentActivity: FragmentActivity, albumCallbacks: AlbumCallbacks) {
        this.fragmentActivity = fragmentActivity
        this.albumCallbacks = albumCallbacks
        this.loaderManager = LoaderManager.getInstance(fragmentActivity)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        fragmentActivity?.also {
            return AlbumLoader.newInstance(it, excludeVideo)
        }?: throw NullPointerException("AlbumCollection.onCreateLoader context 不能为空")
    }

    override fun onDestroy() {
        loaderManager?.destroyLoader(loaderId)
        loaderManager = null
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        albumCallbacks?.onAlbumReset(this)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        albumCallbacks?.onAlbumLoad(this, data)
    }
}
