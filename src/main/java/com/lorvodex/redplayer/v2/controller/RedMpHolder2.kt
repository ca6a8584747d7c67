/*
 * Keeps one media player for the current data source, taking instances from the shared
 * RedMediaPlayerPool2 object and taking a new one whenever the held one is missing, released,
 * reset, tied to another data source, or absent from the pool's playing queue. Public calls go
 * through ensurePlayerInstance. The playback calls also go through
 * ensurePlayerInstanceReadyToPlay, which rebinds the surface and replays setDataSource and prepare
 * on a newly obtained instance before running the action. The state kept in step is mDataSource,
 * _mediaPlayer and isPrepareCalled. setDataSource must come first, because with no data source no
 * instance is ever obtained.
 */
package com.lorvodex.redplayer.v2.controller

import com.google.gson.JsonObject
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.redplayer.v2.pool.IRedMediaPlayerInstanceListener
import com.lorvodex.redplayer.v2.pool.IRedMediaPlayerPool2
import com.lorvodex.redplayer.v2.pool.RedMediaPlayerPool2

class RedMpHolder2(private val mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>) :
    BaseMediaPlayerHolder(mediaPlayerFactory) {

    /**
     * 当前Holder是否曾经调用过prepare
     */
    private var isPrepareCalled = false

    /**
     * The pool is one object shared by every holder, so the held instance can be released or reset
     * from outside; that is why every use re-checks it.
     */
    private val mediaPlayerPool: IRedMediaPlayerPool2 = RedMediaPlayerPool2

    override fun setDataSource(dataSource: RenlaDexDataSource) {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.setDataSource")

        // attemptReleaseMediaPlayerIfExist also sets mDataSource to null, so the new source must
        // be assigned after it, not before.
        attemptReleaseMediaPlayerIfExist("setDataSource")
        mDataSource = dataSource
        isPrepareCalled = false
        // _mediaPlayer is null at this point, so ensurePlayerInstance takes a fresh instance from
        // the pool for the new source.
        ensurePlayerInstance("setDataSource")?.setDataSource(dataSource)
    }

    override fun shouldAutoStart(): Boolean {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.shouldAutoStart")
        var shouldAutoStart = false
        // Stays false when no instance can be obtained, since the block then never runs.
        ensurePlayerInstanceReadyToPlay {
            shouldAutoStart = it.shouldAutoStart()
        }
        return shouldAutoStart
    }

    override fun prepare() {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.setDataSource")

        val newMediaPlayer = ensurePlayerInstance("prepare")
        newMediaPlayer?.let {
            // An instance from the pool may come without a data source; the holder's source is set
            // first because prepare needs one.
            if (null == it.dataSource) mDataSource?.let { source -> it.setDataSource(source) }
            it.prepare()
            // Set only when an instance existed; with no data source nothing is prepared and the
            // flag stays as it was.
            isPrepareCalled = true
        }
    }

    override fun start() {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.start")
        // The screen is kept awake before checking that any player exists, so this happens even if
        // start never reaches an instance.
        stayAwake(true)
        ensurePlayerInstanceReadyToPlay {
            it.start()
        }
    }

    override fun passiveStart(): Boolean {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.passiveStart")
        var didStart = false
        ensurePlayerInstanceReadyToPlay {
            didStart = it.passiveStart()
        }

        // Unlike start, the holder stays awake only when the player reports that passiveStart
        // actually started playback.
        if (didStart) {
            stayAwake(true)
        }

        return didStart
    }

    override fun release() {
        stayAwake(false)
        // The surface is unbound before the player goes back to the pool.
        renderView?.let {
            unBindSurface(it)
        }
        attemptReleaseMediaPlayerIfExist("release")
        isPrepareCalled = false
    }

    override fun resumePlayerInstance() {
        RedPlayerLog.d("RenlaDexResume", "${getLogHead()} resumePlayerInstance ensurePlayerInstanceReadyToPlay")
        // The empty block runs the restore steps only: obtain an instance again, rebind the
        // surface, set the data source and prepare.
        ensurePlayerInstanceReadyToPlay { }
    }

    override val urlInfo: JsonObject? get() {
        // Reads only the current instance and never obtains one, so this is null after release.
        return _mediaPlayer?.urlInfo
    }

    /**
     * 确保播放器实例可用，必要时从池中重新获取
     *
     * @param callSource 调用来源，用于打印日志
     * @return 当前的播放器实例，没有dataSource时可能为null
     */
    private fun ensurePlayerInstance(callSource: String = ""): IRedMediaPlayer? {
        // Checks run in order: no instance, release called, reset called, identifier mismatch,
        // then the pool's playing queue. The first matching check decides whether a new instance
        // is obtained.
        val currentDataSource = mDataSource
        if (currentDataSource != null) {
            val currentMediaPlayer = _mediaPlayer
            if (currentMediaPlayer == null) {
                RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}" +
                        "ensurePlayerInstance(${callSource}) 使用播放器时播放器还未创建或已被回收,构建之")
                obtainRedMediaPlayerInstanceFromPool(currentDataSource)
            } else if (currentMediaPlayer.isReleaseCalled) {
                RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}" +
                        "ensurePlayerInstance(${callSource}) " +
                        "中播放器已经被释放了,重建之 old:${_mediaPlayer?.idWithState}")
                obtainRedMediaPlayerInstanceFromPool(currentDataSource)
            } else if (currentMediaPlayer.isResetCalled) {
                RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}" +
                        "ensurePlayerInstance(${callSource}) " +
                        "中播放器已经被重置了,重建之：old:${_mediaPlayer?.idWithState}")
                obtainRedMediaPlayerInstanceFromPool(currentDataSource)
            } else if (_mediaPlayer?.identifier != currentDataSource.identifier) {
                RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}" +
                        "ensurePlayerInstance(${callSource}) " +
                        "中播放器已经被其他播放任务占用了,old:${_mediaPlayer?.idWithState} " +
                        "new: ${currentDataSource.identifier} 重建之")
                // When fixStateBug() is false, the instance held by another task is kept and
                // returned as is.
                if (RenlaDexGlobalConfig.playerAbTest.fixStateBug()) {
                    obtainRedMediaPlayerInstanceFromPool(currentDataSource)
                }
            } else {

                RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}" +
                        "ensurePlayerInstance(${callSource}) " +
                        "中播放器已经是OK的 :${_mediaPlayer} ${_mediaPlayer?.idWithState}")


                //检测一下：刚用的播放器是否在正在播放中队列中，不在则重建
                if (_mediaPlayer != null &&
                    RenlaDexGlobalConfig.playerAbTest.fixStateBug()
                ) {
                    // Only a null result counts as absent and causes a new instance; false is
                    // treated like true. A null identifier is looked up as an empty string.
                    val isInPlayingQueue =
                        mediaPlayerPool.isInPlayingQueue(_mediaPlayer!!.identifier ?: "")
                    if (isInPlayingQueue == null) {
                        RedPlayerLog.w(
                            "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}" +
                                    "ensurePlayerInstance(${callSource}) " +
                                    "中播放器不在正在播放中队列中 :${_mediaPlayer}"
                        )

                        obtainRedMediaPlayerInstanceFromPool(currentDataSource)
                    }
                }
            }
        }
        // obtainRedMediaPlayerInstanceFromPool sets _mediaPlayer, so this returns the new
        // instance. With no data source, the held value is returned without any checks.
        return _mediaPlayer
    }

    /**
     * 确保播放器实例可用并恢复surface、dataSource和prepare状态后执行block
     */
    private fun ensurePlayerInstanceReadyToPlay(block: (mediaPlayer: IRedMediaPlayer) -> Unit) {
        val newMediaPlayer = ensurePlayerInstance("ensurePlayerInstanceReadyToPlay")
        if (newMediaPlayer != null) {
            if (!newMediaPlayer.isSurfaceBoundCalled) {// 尚未绑定surface时重新绑定
                renderView?.let {
                    bindSurface(it)
                }
            }

            mDataSource?.let {
                // Only an instance without a data source, such as one just obtained, gets the
                // holder's source replayed. An instance that already has one is left untouched.
                if (null == newMediaPlayer.dataSource) {
                    RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()} RenlaDexResume 恢复播放器 setDataSource ${newMediaPlayer.hashCode()} ")
                    newMediaPlayer.setDataSource(it)

                    // prepare is replayed only if the holder had prepared and the instance has
                    // not. For example, holder true and instance false calls prepare, while holder
                    // false only logs a warning.
                    if (isPrepareCalled && !newMediaPlayer.isPrepareCalled) {
                        RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}  RenlaDexResume  恢复播放器 prepare ${newMediaPlayer.hashCode()} ")
                        newMediaPlayer.prepare()
                    } else {
                        RedPlayerLog.w("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}  RenlaDexResume  恢复播放器 isPrepareCalled:$isPrepareCalled " +
                                " !it.isPrepareCalled():${!newMediaPlayer.isPrepareCalled} ~ ${newMediaPlayer.hashCode()} ")
                    }
                    // The event track listener is attached again only in this replay branch.
                    newMediaPlayer.videoTrackManager?.eventTrackListener = eventTrackListener
                } else {
                    RedPlayerLog.d("RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()} RenlaDexResume 恢复播放器 拥有 dataSource ${newMediaPlayer.hashCode()} ")
                }
            }

            // Skipped entirely when no instance could be obtained.
            block(newMediaPlayer)
        }
    }

    private fun attemptReleaseMediaPlayerIfExist(invokeSource: String = "") {
        RedPlayerLog.d(
            "RenlaDex_video_track_release_apm\u274C", "${getLogHead()}.attemptReleaseMediaPlayerIfExist()" +
                    " release cased by $invokeSource"
        )
        // A missing player is logged as an error but is otherwise a no-op.
        if (_mediaPlayer == null) {
            RedPlayerLog.e(
                "RenlaDexPlayerHolder",
                "${getLogHead()}.attemptReleaseMediaPlayerIfExist mediaPlayer is null"
            )
        }

        _mediaPlayer?.let {
            // The listener hears about the instance before the pool takes it back.
            playerListener?.onTryReleaseFromPool(it)
            mediaPlayerPool.releaseMediaPlayer(it)

            _mediaPlayer = null
            // After this, calls obtain nothing until setDataSource supplies a new source.
            mDataSource = null
        }
    }


    private fun obtainRedMediaPlayerInstanceFromPool(dataSource: RenlaDexDataSource): IRedMediaPlayer {
        val startTimeMills = System.currentTimeMillis()

        val instAndMode = mediaPlayerPool.obtainRedIjkMediaPlayer(
            dataSource = dataSource,
            mediaPlayerFactory = mediaPlayerFactory
        )

        // The pool must return an instance; a null first value throws here.
        val redMediaPlayer = instAndMode.first!!
        val costTime = System.currentTimeMillis() - startTimeMills
        RedPlayerLog.d(
            "RenlaDexTime",
            "[RedMediaPlayerPool2].obtainRedIjkMediaPlayer cost $costTime 获取实例： $redMediaPlayer,  ${instAndMode.second}"
        )
        RedPlayerLog.i(
            "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}.attemptObtainRedMediaPlayerInstance"
                    + " 获取实例： $redMediaPlayer,  ${instAndMode.second}"
                    + " isPrepared: ${redMediaPlayer.isPrepareCalled}"
        )

        // Only in mode 2 does the holder take its prepare flag from the instance. In other modes
        // it keeps its own flag.
        if (instAndMode.second == 2) {
            isPrepareCalled = redMediaPlayer.isPrepareCalled
        }

        _mediaPlayer = redMediaPlayer

        ensurePlayerStateUpdateActionSetted()

        // When the pool releases or resets this instance, the holder drops it, so the next
        // ensurePlayerInstance call obtains a new one.
        val playerInPoolListener = object : IRedMediaPlayerInstanceListener {
            override fun onRelease() {
                RedPlayerLog.d(
                    "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}.playerInPoolListener 关联实例释放了 onRelease：" +
                            " $redMediaPlayer,  ${instAndMode.second}"
                )
                _mediaPlayer = null
            }

            override fun onReset() {
                RedPlayerLog.d(
                    "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B", "${getLogHead()}.playerInPoolListener 关联实例释放了 onReset：" +
                            " $redMediaPlayer,  ${instAndMode.second}"
                )
                _mediaPlayer = null
            }
        }
        // Gives the instance the data source, the mode, the time the fetch started and the pool
        // listener.
        redMediaPlayer.onInstanceObtained(dataSource, instAndMode.second, startTimeMills, playerInPoolListener)
        return redMediaPlayer
    }

    private fun getLogHead(): String {
        return "[RedMpHolder2($instanceId)] ${dataSource?.videoTrackModel.getItemPositionStr()}"
    }

    override val isPrepared: Boolean get() {
        // Never obtains an instance; with none held it logs an error and reports false.
        val isPrepared = getRedMediaPlayer()?.isPrepared
        if (isPrepared != null) {
            RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.isPrepared(): $isPrepared")
            return isPrepared
        } else {
            RedPlayerLog.e("RenlaDex_video_track_start\u2705", "${getLogHead()}.isPrepared(), Holder中 redMediaPlayer 为null")
            return false
        }
    }

    override val isPlaying: Boolean get() {
        // Works like isPrepared: with no instance it reports false and logs an error.
        val isPlaying = getRedMediaPlayer()?.isPlaying
        if (isPlaying != null) {
            RedPlayerLog.d("RenlaDex_video_track_start\u2705", "${getLogHead()}.isPlaying: $isPlaying")
            return isPlaying
        } else {
            RedPlayerLog.e("RenlaDex_video_track_start\u2705", "${getLogHead()}.isPlaying, Holder中 redMediaPlayer 为null")
            return false
        }
    }

    override fun toString(): String {
        // Log lines that print the holder show its hash code as an id.
        return hashCode().toString()
    }
}
