/*
 * Sealed base for player events: a mutable id plus a target state, idle by default.
 */
package com.lorvodex.redplayer.event

import com.lorvodex.redplayer.utils.RenlaDexStatus

sealed class RenlaDexEvent(var _id: Int) {
    var targetState: RenlaDexStatus = RenlaDexStatus.STATE_IDLE
}
