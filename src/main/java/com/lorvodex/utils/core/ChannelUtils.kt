/*
 * Caches a channel name taken from the first non-empty of three sources, in order: the listener's
 * preloaded channel, PackerNg, then the listener's getChannel(). DEFAULT_CHANNEL is returned, but
 * never cached, when all are empty or the context is null.
 */
package com.lorvodex.utils.core

import android.content.Context
import com.lorvodex.utils.XYUtilsCenter

object ChannelUtils {
    const val DEFAULT_CHANNEL = "unknow"

    private var mChannelName: String? = null

    @JvmStatic
    fun getChannel(context: Context?): String? {
        if (!(mChannelName == null || mChannelName!!.length == 0)) {
            return mChannelName
        }
        if (context == null) {
            return DEFAULT_CHANNEL
        }
        val sXYUtilsCallbackListener = XYUtilsCenter.sXYUtilsCallbackListener
            ?: throw RuntimeException("xySupportProviderListener 不能为null !")

        // 优先使用预加载的渠道号
        val preloadChannel = sXYUtilsCallbackListener.getPreloadChannel()
        // An empty preload value is stored for a moment, but the emptiness checks below replace
        // it, so an empty string is never returned.
        mChannelName = preloadChannel
        if (preloadChannel == null || preloadChannel.length == 0) {
            mChannelName = getChannelNameFromPackerNg(context)
        }

        if (mChannelName == null || mChannelName!!.isEmpty()) {
            mChannelName = sXYUtilsCallbackListener.getChannel()
        }

        // Empty results fall back to the default without caching it, so the next call retries all
        // sources.
        return if (!(mChannelName == null || mChannelName!!.length == 0)) {
            mChannelName
        } else DEFAULT_CHANNEL
    }

    private fun getChannelNameFromPackerNg(context: Context): String? {
        return PackerNg.getMarket(context)
    }


}
