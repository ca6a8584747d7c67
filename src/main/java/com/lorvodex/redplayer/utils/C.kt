package com.lorvodex.redplayer.utils

/**
 * 当前采用的播放内核
 */
object C {

    // 安卓原生播放器
    const val CORE_TYPE_Android = 0

    // IJKPlayer
    const val CORE_TYPE_IJK = 1
}
