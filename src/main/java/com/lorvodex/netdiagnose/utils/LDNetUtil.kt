package com.lorvodex.netdiagnose.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Network facts for the diagnosis page. */
object LDNetUtil {

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" without an active network. */
    @JvmStatic
    fun getNetWorkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "NONE"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }
}
