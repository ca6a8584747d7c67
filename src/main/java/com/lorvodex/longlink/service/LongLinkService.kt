/*
 * Android service that builds one LongLinkServiceStub in onCreate and returns that same instance
 * from every onBind.
 */
package com.lorvodex.longlink.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import logging.Logger2

class LongLinkService : Service() {
    val tag = "LongLinkService"
    /**
     * Nullable only because it is assigned in onCreate rather than at construction.
     */
    var stub: LongLinkServiceStub? = null

    override fun onCreate() {
        super.onCreate()
        Logger2.log("LongLink/" + tag, "LongLinkService onCreate.")
        stub = LongLinkServiceStub(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return stub
    }
}
