/*
 * Answers queries made through the IInfoProvider stub with data held in this process: whether it
 * is the main process, the long-link configuration as JSON, the app and login info from
 * GlobalContext.initInfo, and resolved addresses for a host. Each method reads shared state from
 * GlobalContext, LongLinkProxy or LongLinkDns at call time and keeps no state of its own.
 */
package com.lorvodex.longlink.remote

import app.longlink.LongLinkDns
import app.push.PushHelper
import com.lorvodex.longlink.AppInfo
import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.IInfoProvider
import com.lorvodex.longlink.LoginInfo
import org.json.JSONObject
import java.util.ArrayList

class LongLinkInfoProvider : IInfoProvider.Stub() {
    override fun isMainProcess(): Boolean {
        // 用当前进程名判断是否为主进程
        val context = LongLinkProxy.appContext
        // On Android a process without a custom name runs under the package name, so only that
        // process returns true, while named ones such as "pkg:remote" return false.
        return context.packageName == PushHelper.getCurrentProcessName(context)
    }

    /**
     * Copies each config field into one flat JSON object under a snake_case key and returns its
     * text form; the reader must use the same key names, and a new config field is not sent until
     * a put line is added here.
     */
    override fun getConfigJson(): String {
        val longLinkConfig = GlobalContext.longLinkConfig
        val json = JSONObject()
        json.put("xlog_enable", longLinkConfig.xlogEnable)
        json.put("xlog_level", longLinkConfig.xlogLevel)
        json.put("xlog_max_file_size", longLinkConfig.xlogMaxFileSize)
        json.put("xlog_max_alive_time", longLinkConfig.xlogMaxAliveTime)
        json.put("xlog_cache_days", longLinkConfig.xlogCacheDays)
        json.put("xlog_show_to_logcat", longLinkConfig.xlogShowToLogcat)
        json.put("server_pub_key_cache_days", longLinkConfig.serverPubKeyCacheDays)
        // If host is null, JSONObject.put removes the key instead of writing a null value, so the
        // JSON then has no "host" entry at all.
        json.put("host", longLinkConfig.host)
        json.put("port", longLinkConfig.port)
        json.put("start_subprocess_delay_time", longLinkConfig.startSubprocessDelayTime)
        json.put("parallel_enable", longLinkConfig.parallelEnable)
        json.put("connect_timeout", longLinkConfig.connectTimeout)
        json.put("connect_interval", longLinkConfig.connectInterval)
        json.put("connect_max_count", longLinkConfig.connectMaxCount)
        json.put("heartbeat_interval", longLinkConfig.heartbeatInterval)
        json.put("dns_delay_time", longLinkConfig.dnsDelayTime)
        json.put("dns_refresh_ttl", longLinkConfig.dnsRefreshTtl)
        json.put("dns_switch", longLinkConfig.dnsSwitch)
        json.put("listener_call_modify", longLinkConfig.listenerCallModify)
        json.put("fix_callback_double_invoke", longLinkConfig.fixCallbackDoubleInvoke)
        json.put("fix_account_err", longLinkConfig.fixAccountErr)
        json.put("fix_biz_auth", longLinkConfig.fixBizAuth)
        json.put("subprocess_broken_time_ms", longLinkConfig.subprocessBrokenTimeMs)
        json.put("start_service_timeout_ms", longLinkConfig.startServiceTimeoutMs)
        json.put("delay_switch_subprocess_time_ms", longLinkConfig.delaySwitchSubprocessTimeMs)
        json.put("max_service_disconnect_count", longLinkConfig.maxServiceDisconnectCount)
        json.put("service_broken_time_window_ms", longLinkConfig.serviceBrokenTimeWindowMs)
        json.put("enable_custom_auth", longLinkConfig.enableCustomAuth)
        json.put("enable_limit", longLinkConfig.enableLimit)
        json.put("limit_duration", longLinkConfig.limitDuration)
        json.put("raw_client_init_opt", longLinkConfig.rawClientInitOpt)
        json.put("monitor_opt", longLinkConfig.monitorOpt)
        json.put("message_queue_opt", longLinkConfig.messageQueueOpt)
        json.put("flow_limit_max_vol", longLinkConfig.flowLimitMaxVol)
        json.put("flow_limit_inactive_min_vol", longLinkConfig.flowLimitInactiveMinVol)
        json.put("flow_limit_active_speed", longLinkConfig.flowLimitActiveSpeed)
        json.put("flow_limit_inactive_speed", longLinkConfig.flowLimitInactiveSpeed)
        json.put("disconnect_opt", longLinkConfig.disconnectOpt)
        json.put("send_only_opt", longLinkConfig.sendOnlyOpt)
        json.put("dns_opt", longLinkConfig.dnsOpt)
        return json.toString()
    }

    /**
     * Writes the current GlobalContext.globalServiceTag into serviceTag before returning, so the
     * caller sees the latest tag even if it changed after init.
     */
    override fun getAppInfo2(): AppInfo {
        val appInfo = GlobalContext.initInfo.appInfo
        appInfo.serviceTag = GlobalContext.globalServiceTag
        return appInfo
    }

    override fun getLoginInfo(): LoginInfo {
        return GlobalContext.initInfo.loginInfo
    }

    /**
     * Delegates to LongLinkDns.getAddresses and returns its list as given.
     */
    override fun getHosts(host: String): ArrayList<String> {
        return LongLinkDns.getAddresses(host)
    }
}
