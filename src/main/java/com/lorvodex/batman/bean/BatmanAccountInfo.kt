package com.lorvodex.batman.bean

import com.lorvodex.batman.BatmanPushManager

/** The host's current account as the push SDK sees it. */
data class BatmanAccountInfo(val userId: String, val isLogin: Boolean) {

    companion object {
        /** The account the host reports now; a guest before the SDK is initialised. */
        val accountInfo: BatmanAccountInfo
            @JvmName("currentAccountInfo")
            get() = getAccountInfo()

        @JvmStatic
        fun getAccountInfo(): BatmanAccountInfo = try {
            BatmanPushManager.mChannelCreateCallback.accountInfo ?: BatmanAccountInfo("", false)
        } catch (e: UninitializedPropertyAccessException) {
            BatmanAccountInfo("", false)
        }
    }
}
