package com.lorvodex.redplayer.v2.controller

import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent
import com.lorvodex.redplayer.v2.mediaplayer.IPlayer
import com.lorvodex.redplayer.v2.renderview.IRenderViewController

import io.reactivex.Observable

interface IRedPlayer: IRenderViewController, IPlayer {

    /**
     * The in-projection also admits observables typed to a supertype of RenlaDexPlayerEvent.
     */
    val playerEventObservable: Observable<in RenlaDexPlayerEvent>

    fun getInstanceId(): String

    /**
     * Callers that omit the interval pass -1.
     */
    fun getPlayerProgressObservable(interval: Long = -1): Observable<Long>
}
