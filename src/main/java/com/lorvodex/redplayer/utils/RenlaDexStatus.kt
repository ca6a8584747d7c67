/*
 * Lists the player's lifecycle states, from error, idle and release through preparing, playback,
 * first frame and buffering.
 */
package com.lorvodex.redplayer.utils

enum class RenlaDexStatus(
) {
    STATE_ERROR,
    STATE_IDLE,
    STATE_RELEASED,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_COMPLETED,

    // 首帧压出来
    STATE_RENDERING_START,
    STATE_BUFFERING_START,  //播放卡顿中
    STATE_BUFFERING_END, //缓冲结束
}
