/*
 * Supplies the default ISoLoader, passing each library load to NativeLibraryLoader with the
 * caller's context.
 */
package com.lorvodex.configcenter.nativeapi

import android.content.Context
import nativeloader.NativeLibraryLoader

/**
 * 默认的 SO 加载逻辑
 */
object DefaultSoLoader : ISoLoader {
    override fun loadLibrary(context: Context, libName: String) {
        NativeLibraryLoader.loadLibrary(context, libName)
    }
}
