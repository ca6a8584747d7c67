/*
 * Background task that asks the HTTP DNS delegate for the IP list of each preload hostname; the
 * result is only logged here.
 */
package com.lorvodex.uploader.api

import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.utils.async.run.task.XYRunnable

class DnsPreloadTask: XYRunnable("DnsPreload") {

    override fun execute() {
        DnsPreloader.dnsArr.forEach { hostname ->
            val host = if (RobusterConfiguration.isHttps) "https://$hostname" else "http://$hostname"
            val ipList = RobusterConfiguration.httpDnsDelegate.getHttpDnsIpList(host)
            Logger.d("DnsPreLoader", "$hostname ,$ipList")
        }
    }
}
