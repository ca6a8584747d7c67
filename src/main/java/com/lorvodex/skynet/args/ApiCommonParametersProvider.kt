/*
 * Supplies common parameters for an OkHttp request as lazy value factories; by default the
 * whitelist is empty and addToQueryOrBody is false.
 */
package com.lorvodex.skynet.args

import okhttp3.Request

interface ApiCommonParametersProvider {
    fun getParameterTable(request: Request): HashMap<String, () -> String>

    fun whiteList(): HashSet<String> {
        return HashSet()
    }

    fun addToQueryOrBody(): Boolean {
        return false
    }
}
