/*
 * Loads the media of one album through the activity's LoaderManager under loader id 2 and hands
 * the cursor to an AlbumMediaCallbacks listener. Call onCreate first, because until then the
 * manager is null and loadMedia only records the album. loadMedia stores the album, then the
 * manager calls onCreateLoader, which builds an AlbumMediaLoader from that album and the
 * excludeVideo flag. Finished cursors go to onAlbumMediaLoad and resets go to onAlbumMediaReset.
 */
package com.soltarex.somo.basework.common.album.model

import android.database.Cursor
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.soltarex.somo.basework.common.album.entities.AlbumBean
import com.soltarex.somo.basework.common.album.loader.AlbumMediaLoader
import com.soltarex.somo.basework.common.album.model.callback.AlbumMediaCallbacks

/**
 * Display one album's medias.
 */
class AlbumMediaLoaderModel : LoaderManager.LoaderCallbacks<Cursor>{
    /**
     * Differs from AlbumLoaderModel's id 0, so both loaders can live in the same activity's
     * LoaderManager.
     */
    private val loaderId = 2

    // 加载相册回调
    private var albumMediaCallbacks: AlbumMediaCallbacks? = null

    // 加载器
    private var loaderManager: LoaderManager? = null

    // 当前Activity
    private var fragmentActivity: FragmentActivity? = null

    // 展示相册信息是否需要包括视频
    private var excludeVideo: Boolean = false

    // 当前相册
    private var currentAlbum: AlbumBean = AlbumBean()

    fun excludeVideo(excludeVideo: Boolean){
        this.excludeVideo = excludeVideo
    }

    /* --- 开启获取相册信息的异步任务 --- */
    fun loadMedia(album: AlbumBean) {
        // Must be stored before init or restart, because onCreateLoader reads currentAlbum when
        // the manager builds the loader.
        currentAlbum = album
        if(loaderManager?.getLoader<Cursor>(loaderId) == null){
            loaderManager?.initLoader(loaderId, null, this)
        }else{
            loaderManager?.restartLoader(loaderId, null, this)
        }
    }

    fun onCreate(fragmentActivity: FragmentActivity, albumMediaCallbacks: AlbumMediaCallbacks) {
        this.fragmentActivity = fragmentActivity
        this.albumMediaCallbacks = albumMediaCallbacks
        this.loaderManager = LoaderManager.getInstance(fragmentActivity)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        fragmentActivity?.also {
            return AlbumMediaLoader.newInstance(it, currentAlbum, if(excludeVideo) 1 else 0)
        }?: throw NullPointerException("context is null")
    }

    fun onDestroy() {
        loaderManager?.destroyLoader(loaderId)
        loaderManager = null
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        albumMediaCallbacks?.onAlbumMediaReset()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A null cursor is dropped, so the listener only ever receives real data.
        data?:return
        albumMediaCallbacks?.onAlbumMediaLoad(data)
    }
}
