/*
 * Gives shared access to the private "guide_config" preferences. initSp can fill the cached handle
 * early; otherwise the first getGuideSP call opens the file through XYUtilsCenter's application
 * and caches it.
 */
package com.lorvodex.widgets.floatlayer

import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.utils.XYUtilsCenter

object TipSettings {
    var sp: SharedPreferences? = null

    @JvmStatic
    fun initSp(context: Context) {
        sp = context.getSharedPreferences("guide_config", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getGuideEd(): SharedPreferences.Editor {
        return getGuideSP().edit()
    }

    @JvmStatic
    fun getGuideSP(): SharedPreferences {
        // Copying the field into a local lets the null check smart-cast it.
        val current = sp
        if (null != current) return current

        val created = XYUtilsCenter.getApp().getSharedPreferences("guide_config", Context.MODE_PRIVATE)
        sp = created
        return created
    }

}
