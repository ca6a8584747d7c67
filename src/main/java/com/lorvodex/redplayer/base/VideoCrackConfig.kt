/*
 * Computes a delay from A/B settings and stores two flags that the getters return, so those
 * getters reflect only the latest videoCrackTime call and are false before any call.
 */
package com.lorvodex.redplayer.base

object VideoCrackConfig {

    private var canVideoCrack = false
    private var canVideoCrackRelated = false

    fun canVideoCrackNote(): Boolean {
        return canVideoCrack
    }

    fun canVideoCrackRelatedNote(): Boolean {
        return canVideoCrackRelated
    }

    fun videoCrackTime(
        isFirstNote: Boolean,
        isVideoFeed: Boolean
    ): Int {
        // 视频负向实验组开关和负向时间
        val videoNegativeFirstTime: Int = RenlaDexGlobalConfig.playerAbTest.videoNegativeFirstScreenTime()

        canVideoCrack = videoNegativeFirstTime > 0 && isVideoFeed

        // A non-positive time or a non-feed video clears both flags and returns 0.
        if (!canVideoCrack) {
            canVideoCrackRelated = false
            return 0
        }

        // 实验配置
        // 0:首刷&刷新 发送首帧； 1:首刷 发送首帧； 2:刷新 发送首帧
        val videoNegativeType = RenlaDexGlobalConfig.playerAbTest.videoNegativeType()
        // 刷新 打点相关视频
        canVideoCrackRelated = videoNegativeType == 0 || videoNegativeType == 2

        // 当首刷&刷新首帧的前提下，首刷时负向
        val crackTime = if (videoNegativeType == 0 || videoNegativeType == 1 && isFirstNote || videoNegativeType == 2 && !isFirstNote) {
            // Because && binds tighter than ||, type 1 with isFirstNote false returns 0, yet
            // canVideoCrack stays true.
            videoNegativeFirstTime
        } else 0

        return crackTime
    }

}
