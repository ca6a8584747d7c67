/*
 * Forwards debug and error logs to WidgetsLog with a prefixed tag, so "Tip" becomes
 * "FloatLayer-Tip".
 */
package com.lorvodex.widgets.floatlayer.utils

import com.lorvodex.widgets.WidgetsLog

object FloatLayerUtils {
    @JvmStatic
    fun logd(tag:String,info: String) {
        WidgetsLog.d("FloatLayer-"+tag, info)
    }

    @JvmStatic
    fun loge(tag:String,info: String) {
        WidgetsLog.e("FloatLayer-"+tag, info)
    }
}
