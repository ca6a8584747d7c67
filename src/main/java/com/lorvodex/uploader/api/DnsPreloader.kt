/*
 * Holds the fixed hostnames to resolve and starts DnsPreloadTask on the IO executor.
 */
package com.lorvodex.uploader.api

import com.lorvodex.utils.async.LightExecutor

object DnsPreloader {

    internal val dnsArr = arrayOf(
        "upload-one.storage.example",
        "media-bucket.region-one.storage.example",
        "media-bucket.accelerate.storage.example",
        "media-upload.app.example"
    )

    fun preload() {
        // Does nothing until HTTP DNS is initialized.
        if (!RobusterConfiguration.httpDnsDelegate.httpDnsInitialized()) return
        LightExecutor.executeIO(DnsPreloadTask())
    }
}
