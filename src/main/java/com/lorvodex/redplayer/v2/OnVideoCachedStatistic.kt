package com.lorvodex.redplayer.v2

/**
 * 视频缓存统计数据
 *
 * @param cachedSize 缓存的数据大小
 * @param fileSize 视频文件总长度
 * @param memoryCachedSize 内存缓存的数据大小
 * @param cachedDuration 缓存的时间长度
 * @param totalDuration 视频总长度
 */
class OnVideoCachedStatistic(val cachedSize: Long, val fileSize: Long, val memoryCachedSize: Long, val cachedDuration: Long, val totalDuration: Long) : RenlaDexPlayerEvent()
