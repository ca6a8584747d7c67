/*
 * Resolves the original channel name once and caches it, trying PackerNg.getMarket first and then
 * the callback listener registered with XYUtilsCenter.
 */
package com.lorvodex.utils.core

import android.content.Context
import com.lorvodex.utils.OnXYUtilsCallbackListener
import com.lorvodex.utils.XYUtilsCenter

/**
 * 通用信息获取
 */
object UgCommonInfoUtil {

    private var originChannelName: String? = null

    /**
     * 获取原始渠道名
     */
    @JvmStatic
    fun getOriginChannel(context: Context?): String {
        if (originChannelName.isNullOrEmpty()) {
            if (context == null) {
                // Returns "unknow" without caching, so a later call that passes a context can
                // still resolve the name.
                return "unknow"
            }
            val xySupportProviderListener: OnXYUtilsCallbackListener = XYUtilsCenter.sXYUtilsCallbackListener
                ?: throw RuntimeException("xySupportProviderListener 不能为null !")

            originChannelName = PackerNg.getMarket(context)
            if (originChannelName.isNullOrEmpty()) {
                originChannelName = xySupportProviderListener.getChannel()
            }
            if (originChannelName.isNullOrEmpty()) {
                return "unknow"
            }
        }
        return originChannelName ?: ""
    }

}
