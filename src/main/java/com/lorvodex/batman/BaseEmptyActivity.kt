/*
 * Acts as an invisible trampoline for notification taps. Once push setup has finished, it turns
 * the launching intent's extras into jump data, passes that to the channel callback to open the
 * target page, and reports the click. It finishes itself as soon as it pauses and turns off
 * transition animations on the way in and out, so it never shows as a screen of its own.
 * Subclasses override getPushType to name the source.
 */
package com.lorvodex.batman

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.PushType

abstract class BaseEmptyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        //取消动画
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        BatmanLog.d("into  : ${javaClass.name}")
        // A tap that starts the process comes before PushManager.init: it is handed on once push is set up.
        val intent = intent
        // This activity finishes in onPause, so it may already be destroyed when a deferred
        // callback runs; in that case the application context is used instead.
        BatmanPushManager.runWhenInitialized { beforeJumpToTargetPage(if (isDestroyed) applicationContext else this, intent) }
    }

    override fun onPause() {
        super.onPause()
        finish()
    }

    //需要取消动画
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    open fun beforeJumpToTargetPage(context: Context, intent: Intent?) {
        if (intent == null) {
            BatmanPushManager.mChannelCreateCallback.jumpToTargetPage(context, null)
            PushTracker.reportClick(null, PushType.UNKNOW, "intent is null")
        } else {
            val label = intent.getStringExtra("label") ?: ""
            // Example: an intent carrying only link=x gives payload x, and one with neither extra
            // gives an empty payload.
            val payload = intent.getStringExtra("payload") ?: intent.getStringExtra("link") ?: ""
            val track = intent.getStringExtra("c") ?: ""
            val cid = intent.getStringExtra("cid") ?: ""
            val propId = intent.getStringExtra("prop_id") ?: ""
            val pushType = getPushType(intent)
            val jumpData = BatmanJumpData(label, payload, track, cid, propId, pushType)
            BatmanLog.d("beforeJumpToTargetPage : $jumpData")
            BatmanPushManager.mChannelCreateCallback.jumpToTargetPage(
                context, jumpData
            )
            PushTracker.reportClick(jumpData, getPushType(intent))
        }
    }


    open fun getPushType(intent: Intent): PushType {
        return PushType.UNKNOW
    }


}
