/*
 * Loads native libraries for ISoLoader by passing each call straight to MessageMapper.loadLibrary.
 */
package com.lorvodex.abtest.nativeapi

import app.dispatch.MessageMapper
import android.content.Context

object DefaultSoLoader : ISoLoader {
    override fun loadLibrary(context: Context, libName: String) {
        MessageMapper.loadLibrary(context, libName)
    }
}
