/*
 * Receives player state updates with an extra int and a PlayerInfoModel event.
 */
package com.lorvodex.redplayer.base

import com.lorvodex.redplayer.model.PlayerInfoModel

interface IRedPlayerInfoListener {
    fun onPlayerInfoUpdate(info: PlayerStateInfo, extra: Int, event: PlayerInfoModel)
}
