package com.lorvodex.redplayer.v2

/**
 * setDataSource完成
 */
object DataSourceSet : RenlaDexPlayerEvent()
