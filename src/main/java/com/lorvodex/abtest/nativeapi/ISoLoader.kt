package com.lorvodex.abtest.nativeapi

import android.content.Context

/**
 * Loads a native library of the SDK.
 */
interface ISoLoader {
    fun loadLibrary(context: Context, libName: String)
}
