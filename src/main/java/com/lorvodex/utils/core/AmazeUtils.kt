/*
 * Resolves a market name once and caches it in this singleton. A cached non-empty value is
 * returned at once; otherwise PackerNg is tried first, then the callback listener registered on
 * XYUtilsCenter, and DEFAULT_CHANNEL is returned when both give nothing. A null context returns
 * the default without touching the cache.
 */
package com.lorvodex.utils.core

import android.content.Context
import com.lorvodex.utils.OnXYUtilsCallbackListener
import com.lorvodex.utils.XYUtilsCenter

object AmazeUtils {
    private const val DEFAULT_CHANNEL: String = "unknow"
    /**
     * Holds only what a lookup produced; the default is never stored here, so a failed lookup is
     * retried on the next call.
     */
    private var amazeMarket: String? = null

    private fun getChannelNameFromPackerNg(context: Context): String? {
        return PackerNg.getMarket(context)
    }

    @JvmStatic
    fun getAmazeMarket(context: Context?): String? {
        val amazeMarket: String? = this.amazeMarket
        if (!(amazeMarket == null || amazeMarket.length == 0)) {
            return this.amazeMarket
        } else {
            if (context == null) {
                return DEFAULT_CHANNEL
            }
            val sXYUtilsCallbackListener: OnXYUtilsCallbackListener? = XYUtilsCenter.sXYUtilsCallbackListener
            if (sXYUtilsCallbackListener == null) {
                // A missing listener throws even when PackerNg alone could supply a name, so
                // XYUtilsCenter must have its listener before the first call with a non-null
                // context.
                throw RuntimeException("xySupportProviderListener 不能为null !")
            }
            val amazeMarket1: String? = this.amazeMarket
            if (amazeMarket1 == null || amazeMarket1.length == 0) {
                this.amazeMarket = getChannelNameFromPackerNg(context)
            }
            val amazeMarket2: String? = this.amazeMarket
            if (amazeMarket2 == null || amazeMarket2.length == 0) {
                this.amazeMarket = sXYUtilsCallbackListener.getChannel()
            }
            val amazeMarket3: String? = this.amazeMarket
            return if (amazeMarket3 != null && amazeMarket3.length != 0) {
                this.amazeMarket
            } else {
                DEFAULT_CHANNEL
            }
        }
    }
}
