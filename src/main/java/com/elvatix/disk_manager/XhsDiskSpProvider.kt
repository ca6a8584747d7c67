/*
 * Supplier of the app's private SharedPreferences named XhsDiskManager.SP_XHS_DISK, looked up
 * through XYUtilsCenter's application on every call.
 */
package com.elvatix.disk_manager

import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.utils.XYUtilsCenter

internal object XhsDiskSpProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return XYUtilsCenter.getApplication().getSharedPreferences(XhsDiskManager.SP_XHS_DISK, Context.MODE_PRIVATE)
    }
}
