/*
 * Picks a debug or release magic number for the auto-track module and for the Ext module, and
 * passes each choice to UbtTrackHelper. init applies both choices in turn, and each setter can
 * also be called alone to switch one module.
 */
package com.lorvodex.smarttracking.core

class UbtTrackConfig {

    companion object {

        /**
         * These are mutable vars read when a setter runs, so replacing one before init or a setter
         * call changes the value passed on.
         */
        var MAGIC_NUM_AUTO_TRACK_RELEASE = 1598878395 // UBT 魔数(release环境)
        var MAGIC_NUM_AUTO_TRACK_DEBUG = 1671007411 // UBT 魔数(debug环境)
        var MAGIC_NUM_EXT_RELEASE = 1671418843          // UBT Ext扩展模块 魔数(release环境)
        var MAGIC_NUM_EXT_DEBUG = 1671020821          // UBT Ext扩展模块 魔数(debug环境)

        /**
         * 浅埋点初始化
         *
         * @param autoTrackDebug 自动埋点是否处于debug环境
         * @param extDebug Ext扩展模块是否处于debug环境
         */
        fun init(
            autoTrackDebug: Boolean,
            extDebug: Boolean
        ) {
            setAutoTrackEnv(autoTrackDebug)
            setUbtExtEnv(extDebug)
        }

        fun setAutoTrackEnv(autoTrackDebug: Boolean) {
            // For example, autoTrackDebug = true passes MAGIC_NUM_AUTO_TRACK_DEBUG, and false
            // passes MAGIC_NUM_AUTO_TRACK_RELEASE.
            val magicNum =
                if (autoTrackDebug) MAGIC_NUM_AUTO_TRACK_DEBUG else MAGIC_NUM_AUTO_TRACK_RELEASE
            UbtTrackHelper.setMagicNumAutoTrack(magicNum)
        }

        fun setUbtExtEnv(extDebug: Boolean) {
            val magicNum = if (extDebug) MAGIC_NUM_EXT_DEBUG else MAGIC_NUM_EXT_RELEASE
            UbtTrackHelper.setMagicNumExt(magicNum)
        }


    }
}
