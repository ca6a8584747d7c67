/*
 * Host-side implementation of the push SDK callback interface. It supplies the SDK with the
 * Retrofit client registered as "push" and with the current user id and login state from
 * SessionManager. It always answers false to isPad and opens a push's jump link through
 * somoSmartRoute.
 */
package com.soltarex.somo.feature.push

import android.content.Context
import android.util.Log
import com.soltarex.somo.basework.common.SessionManager
import com.lorvodex.batman.api.IBatmanPushCallback
import com.lorvodex.batman.bean.BatmanAccountInfo
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.PushType
import com.lorvodex.skynet.Skynet
import com.lorvodex.skynet.client.XYRetrofit

/**
 * Batman 的宿主侧实现。
 */
class BatmanPushImpl(
    private val sessionManager: SessionManager,
) : IBatmanPushCallback {

    override fun createPushChannel(context: Context?, type: PushType?) {
        Log.i(TAG, "BatmanPushImpl.createPushChannel: type=${type?.type}")
    }

    override fun getRetrofit(): XYRetrofit? {
        val r = Skynet.getXYRetrofit("push")
        // The client is returned unchanged, null included, and only its presence is logged.
        Log.i(TAG, "BatmanPushImpl.getRetrofit: retrofit=${r != null}")
        return r
    }

    override fun getAccountInfo(): BatmanAccountInfo {
        val userId = sessionManager.userId
        Log.i(TAG, "BatmanPushImpl.getAccountInfo: currentUid=$userId isLogin=${sessionManager.isUserLogin}")
        // The account info is built fresh on each call, so the SDK sees the session's current user
        // and login flag.
        return BatmanAccountInfo(userId, sessionManager.isUserLogin)
    }

    override fun isPad(): Boolean {
        return false
    }

    override fun jumpToTargetPage(context: Context?, data: BatmanJumpData?) {
        val link = data?.jumplink
        Log.i(TAG, "BatmanPushImpl.jumpToTargetPage: ctx=${context != null} linkPresent=${!link.isNullOrBlank()}")
        // Without a context nothing is routed.
        if (context == null) {
            Log.w(TAG, "BatmanPushImpl.jumpToTargetPage: context is null, abort")
            return
        }
        // A null or missing jump link is routed as an empty string.
        context.somoSmartRoute(link.orEmpty())
    }

    companion object {
        private const val TAG = "SomoPush"
    }
}
