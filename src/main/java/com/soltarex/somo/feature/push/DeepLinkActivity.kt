/*
 * Invisible entry activity that passes the incoming intent's data URI to somoSmartRoute and then
 * finishes, whether routing succeeded or threw.
 */
package com.soltarex.somo.feature.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

/**
 * DeepLink 入口 Activity。
 *
 * 链接全部交给 [somoSmartRoute] 处理。
 * 该 Activity 不展示 UI，处理完立即 finish。
 */
class DeepLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLink(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest link when this instance is reused.
        setIntent(intent)
        handleLink(intent)
    }

    private fun handleLink(intent: Intent?) {
        try {
            val url = intent?.data?.toString()
            // Missing data is routed as an empty string. Any exception is logged and swallowed, so
            // finish still runs.
            somoSmartRoute(url.orEmpty())
        } catch (e: Exception) {
            Log.e("SomoPush", "DeepLinkActivity: route rejected", e)
        }
        finish()
    }
}
