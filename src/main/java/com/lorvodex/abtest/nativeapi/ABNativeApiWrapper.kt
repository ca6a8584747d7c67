package com.lorvodex.abtest.nativeapi

import android.content.Context
import com.lorvodex.abtest.util.ABLog

/**
 * Bridge to the native experiment reader ("abtest" library). When the library can't be loaded the
 * native side is left off and flags are read from the Java stores only.
 */
class ABNativeApiWrapper private constructor() {
    @Volatile
    var isLoaded = false
        private set

    fun init(context: Context, soLoader: ISoLoader = DefaultSoLoader) {
        if (isLoaded) return
        isLoaded = try {
            soLoader.loadLibrary(context, "abtest")
            true
        } catch (e: Throwable) {
            ABLog.e("ABNativeApiWrapper", "native abtest not loaded: ${e.message}")
            false
        }
    }

    companion object {
        private val instance = ABNativeApiWrapper()

        @JvmStatic
        fun getInstance(): ABNativeApiWrapper = instance
    }
}
