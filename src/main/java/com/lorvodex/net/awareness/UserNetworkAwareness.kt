package com.lorvodex.net.awareness

import java.io.IOException
import okhttp3.Call

/**
 * What the toolkit tells the user-network awareness about each OkHttp call (the global listener
 * forwards call start, end and failure). RealUserNetworkAwareness is the maker's implementation.
 */
interface UserNetworkAwareness {
    fun callStart(call: Call)

    fun callEnd(call: Call)

    fun callFailed(call: Call, ioe: IOException)

    /**
     * Builds the awareness when the toolkit is initialized.
     */
    interface Builder {
        fun build(): UserNetworkAwareness
    }
}
