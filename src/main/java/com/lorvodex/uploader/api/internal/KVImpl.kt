/*
 * Thin key-value store over one private SharedPreferences file, used here for a token and its
 * request timestamp; each write commits synchronously and blocks until done.
 */
package com.lorvodex.uploader.api.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.platform.ContextGetter

@SuppressLint("ApplySharedPref")
object KVImpl {

    const val KEY_TOKEN = "key_token"
    const val KEY_TOKEN_REQUEST = "key_req_timestamp"

    /**
     * Created when the object is first initialised, from the application context.
     */
    var instance: SharedPreferences =
        ContextGetter.applicationContext()
            .getSharedPreferences("robuster_sp", Context.MODE_PRIVATE)

    fun getLong(key:String, defValue:Long) : Long {
        return instance.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String): String {
        // A stored null still yields the default, so callers never receive null.
        return instance.getString(key, defValue) ?: defValue
    }

    fun putLong(key:String, value:Long) {
        instance.edit().putLong(key, value).commit()
    }

    fun putString(key: String, value: String) {
        instance.edit().putString(key, value).commit()
    }

    fun removeString(key:String) {
        instance.edit().remove(key).commit()
    }
}
