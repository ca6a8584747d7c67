/*
 * Sets out how a holder joins a possibly absent media player to render views. bindSurface and
 * unBindSurface attach and detach a view, and callers can supply an event subject and a track
 * listener.
 */
package com.lorvodex.redplayer.v2.controller

import com.lorvodex.redplayer.manager.OnVideoEventTrackListener
import com.lorvodex.redplayer.v2.mediaplayer.IPlayer
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.IRenderViewController

import io.reactivex.subjects.PublishSubject
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent

interface IRedMediaPlayerHolder: IRenderViewController, IPlayer {

    fun bindSurface(renderView: IRedRenderView)

    fun getRedMediaPlayer(): IRedMediaPlayer?

    fun resumePlayerInstance()

    fun setMediaPlayerStateUpdateAction(playerAction: PublishSubject<RenlaDexPlayerEvent>)

    fun setTrackListener(eventTrackListener: OnVideoEventTrackListener)

    fun unBindSurface(renderView: IRedRenderView)
}
