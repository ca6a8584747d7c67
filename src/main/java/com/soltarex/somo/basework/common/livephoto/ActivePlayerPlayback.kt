/*
 * Starts the active player: an unprepared player is only prepared, while a prepared one is rewound
 * to the start and played muted.
 */
package com.soltarex.somo.basework.common.livephoto

/** 对当前播放器执行开播：未 prepare 时先 prepare，否则从头静音播放。 */
internal fun ILivePhotoPlayer.playActivePlayer() {
    if (!isPrepared()) {
        prepare()
    } else {
        seekTo(0L)
        start()
        mute()
    }
}
