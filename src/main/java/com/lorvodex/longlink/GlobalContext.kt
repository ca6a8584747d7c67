/*
 * Holds process-wide settings for the long link: compile-time defaults, plus mutable fields that
 * start at those defaults and are overwritten from a LongLinkGlobal.InitInfo. Callers assign
 * appContext first and then call updateInitInfo. It copies every tuning value out of the config
 * and the app info, and it derives the device name, OS version and app version. updateHostAndPort
 * later rewrites the host and port in both this object and the stored config. Most fields are
 * plain vars with no locking; only subprocessBroken and appStatus are marked volatile.
 */
package com.lorvodex.longlink

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.lorvodex.longlink.utils.LogUtil
import com.lorvodex.utils.annotation.TryCatchReviewed

object GlobalContext {

    const val LONG_LINK_PROCESS_NAME = "longlinkNew"
    const val DEFAULT_PORT :Short = 443
    const val DEFAULT_HOST:String = "apppush-rts.example"
    const val DEFAULT_OHOST:String = "apppush-overseas.example"
    const val DEFAULT_GEOGRAPHIC_CODE = "CN"
    const val DEFAULT_TUNNEL_NAME = "default"
    const val DEFAULT_PARALLEL_ENABLE = false

    const val DEFAULT_CONNECT_TIMEOUT :Long = 10000L
    const val DEFAULT_CONNECT_INTERVAL :Long = 4000L
    const val DEFAULT_CONNECT_MAX_COUNT :Int = 3
    const val DEFAULT_HEARTBEAT_INTERVAL :Long = 60000L
    const val DEFAULT_DNS_DELAY_TIME :Long = 5000L
    const val DEFAULT_DNS_REFRESH_TTL :Long = 300L

    /**
     * Window and delay constants are in milliseconds, written as products of seconds; for example
     * this window is 60 * 1000 = 60000 ms and the subprocess broken time is 5 * 60 * 1000 = 300000
     * ms.
     */
    const val DEFAULT_SERVICE_BROKEN_TIME_WINDOW_MS :Long = 60 * 1000
    const val DEFAULT_START_SERVICE_TIMEOUT_MS :Long = 10 * 1000
    const val DEFAULT_MAX_SERVICE_DISCONNECT_COUNT :Int = 3
    const val DEFAULT_SUBPROCESS_BROKEN_TIME_MS :Long = 5 * 60 * 1000
    const val DEFAULT_DELAY_SWITCH_SUBPROCESS_TIME_MS :Long = 2 * 1000
    const val DEFAULT_START_SUBPROCESS_DELAY_TIME :Long = 30 * 1000

    //默认限流最大流量 80M
    const val DEFAULT_FLOW_LIMIT_MAX_VOL :Long = 80 * 1048576
    /**
     * Volumes count bytes in units of 1048576 (one MiB), so this floor is 60 * 1048576 = 62914560
     * bytes, below the 80 MiB maximum above.
     */
    const val DEFAULT_FLOW_LIMIT_INACTIVE_MIN_VOL :Long = 60 * 1048576
    const val DEFAULT_FLOW_LIMIT_ACTIVE_SPEED : Long = 23300
    const val DEFAULT_FLOW_LIMIT_INACTIVE_SPEED : Long = 5820
    const val DEFAULT_LIMIT_DURATION_MS : Long = 5 * 1000
    /**
     * These flow limit fields start at 0 and get their real values only from updateInitInfo; the
     * DEFAULT_FLOW_LIMIT constants are not assigned to them here.
     */
    var flowLimitMaxVol : Long = 0

    var flowLimitInactiveMinVol : Long = 0

    var flowLimitActiveSpeed : Long = 0

    var flowLimitInactiveSpeed : Long = 0
    /**
     * Volatile, so a write on one thread is seen by reads on other threads without locking.
     */
    @Volatile var subprocessBroken :Boolean = false
    //前后端状态
    @Volatile var appStatus :Boolean = false
    //日志级别
    const val DEFAULT_XLOG_LEVEL = 2
    //最大日志文件大小
    const val DEFAULT_XLOG_MAX_FILE_SIZE = 100 * 1024 * 1024.toLong()
    //缓存xlog天数
    const val DEFAULT_XLOG_CACHE_DAYS = 7
    //缓存xlog时间
    const val DEFAULT_XLOG_MAX_ALIVE_TIME = 7 * 24 * 3600.toLong()
    /*
    默认公钥缓存天数
     */
    const val DEFAULT_SERVER_KEY_CACHE_DAYS = 14
    /*
    服务端公钥目录
     */
    private var serverPubKeyPath = ""
    /*
    是否为主进程
     */
    var isMainProcess = false
    /*
    是否为传输进程
     */
    var isLongLinkProcess = false
    /*
    应用上下文
     */
    lateinit var appContext: Context
    /*
    公钥缓存时间
     */
    private var serverPubKeyCacheDays = DEFAULT_SERVER_KEY_CACHE_DAYS
    var fixAccountErr = false

    var fixBizAuth = false

    //是否启动自定义认证能力
   var enableCustomAuth = false

    //是否启动本地限流
    var enableLimit = false

    var parallelEnable : Boolean = DEFAULT_PARALLEL_ENABLE

    var appId: String = ""
    var os: String = ""
    var osVersion: String = ""
    @JvmField var deviceName: String = ""
    var appVersion: String = ""
    var platform: String = ""
    var globalAuthType = ""
    var isForeign = false
    var globalDomain = ""
    var globalServiceTag = ""

    lateinit var initInfo: LongLinkGlobal.InitInfo
    var deviceId = ""
    var fingerprint = ""
    lateinit var longLinkConfig: LongLinkConfig
    var connectTimeout = DEFAULT_CONNECT_TIMEOUT
    var connectInterval = DEFAULT_CONNECT_INTERVAL
    var connectMaxCount = DEFAULT_CONNECT_MAX_COUNT
    var heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL
    var dnsDelayTime = DEFAULT_DNS_DELAY_TIME
    var dnsRefreshTTL = DEFAULT_DNS_REFRESH_TTL
    var limitDurationMs = DEFAULT_LIMIT_DURATION_MS
    var host = DEFAULT_HOST
    var port = DEFAULT_PORT
    var dnsSwitch = false
    var dnsOpt = false
    var rawClientInitOpt = false
    var monitorOpt = false
    var disconnectOpt : Long = 0
    var messageQueueOpt = false
    var sendOnlyOpt = false


    //设备名首字母大写
    private fun capitalize(s: String): String {
        // Null, empty or whitespace-only input gives an empty string, so s[0] below always has a
        // character to read.
        if (TextUtils.isEmpty(s) || s.trim().isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            // Only the first character changes: "pixel 7" becomes "Pixel 7", and input that
            // already starts upper-case is returned unchanged.
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    //获取设备名
    private fun getDeviceName(): String {
        // Build fields are treated as possibly null and replaced by an empty string.
        val manufacturer = if (Build.MANUFACTURER == null) "" else Build.MANUFACTURER
        val model = if (Build.MODEL == null) "" else Build.MODEL
        // The check is case-sensitive. If the model already begins with the manufacturer ("Acme",
        // "Acme X1"), only the model is used, giving "Acme X1"; otherwise both are joined with a
        // space. An empty manufacturer always matches, so the model alone is returned.
        if (model.startsWith(manufacturer, ignoreCase = false)) {
            return capitalize(model)
        }
        return capitalize(manufacturer) + " " + model
    }

    //获取app版本名
    @TryCatchReviewed
    private fun getVersionName(context: Context): String {
        // Any failure in the package lookup is logged, and an empty string is returned instead.
        try {
            val applicationIdList = context.packageManager.getPackageInfo(context.packageName, 0)
            return applicationIdList.versionName
        } catch (exception: Exception) {
            LogUtil.info(TAG, "getVersionName", exception)
        }
        return ""
    }

    //更新长链地址和端口
    fun updateHostAndPort(host: String, port: Short) {
        // Writes both this object and longLinkConfig so they stay in step. longLinkConfig must
        // already be set by updateInitInfo, or the lateinit access throws, and nothing here
        // catches it.
        this.host = host
        this.port = port
        longLinkConfig.host = host
        longLinkConfig.port = port
    }
    //更新业务传递的配置信息
    @TryCatchReviewed
    fun updateInitInfo(initInfo: LongLinkGlobal.InitInfo) {
        // Fields are copied one by one inside a single try, so an exception stops the copy
        // partway. Earlier fields then hold new values, later ones keep old ones, and the error is
        // only logged.
        try {
            this.initInfo = initInfo
            longLinkConfig =initInfo.getConfig()
            // Reads the lateinit appContext, which must be assigned before this call; if it is
            // not, the exception is caught and every assignment after this line is skipped.
            serverPubKeyPath = appContext.filesDir.absolutePath + "/"
            serverPubKeyCacheDays = longLinkConfig.serverPubKeyCacheDays
            parallelEnable = longLinkConfig.parallelEnable
            connectTimeout = longLinkConfig.connectTimeout
            connectInterval = longLinkConfig.connectInterval
            connectMaxCount = longLinkConfig.connectMaxCount
            heartbeatInterval = longLinkConfig.heartbeatInterval
            dnsDelayTime = longLinkConfig.dnsDelayTime
            dnsRefreshTTL = longLinkConfig.dnsRefreshTTL
            // A null config host keeps the current value, which is DEFAULT_HOST until something
            // else sets it; the port is copied as is.
            host = longLinkConfig.host ?: host
            port = longLinkConfig.port
            dnsSwitch = longLinkConfig.dnsSwitch
            fixAccountErr = longLinkConfig.fixAccountErr
            fixBizAuth = longLinkConfig.fixBizAuth
            enableCustomAuth = longLinkConfig.enableCustomAuth
            enableLimit = longLinkConfig.enableLimit
            limitDurationMs = longLinkConfig.limitDurationMs
            rawClientInitOpt = longLinkConfig.rawClientInitOpt
            monitorOpt = longLinkConfig.monitorOpt
            messageQueueOpt = longLinkConfig.messageQueueOpt
            disconnectOpt = longLinkConfig.disconnectOpt
            sendOnlyOpt = longLinkConfig.sendOnlyOpt
            flowLimitMaxVol = longLinkConfig.flowLimitMaxVol
            flowLimitInactiveMinVol = longLinkConfig.flowLimitInactiveMinVol
            flowLimitActiveSpeed = longLinkConfig.flowLimitActiveSpeed
            flowLimitInactiveSpeed = longLinkConfig.flowLimitInactiveSpeed
            dnsOpt = longLinkConfig.dnsOpt

            initInfo.getAppInfo().let { appInfo ->
                this.appId = appInfo.appId
                this.platform = appInfo.platform
                this.deviceId = appInfo.deviceId
                this.fingerprint = appInfo.fingerprint
                this.globalAuthType = appInfo.globalAuthType
                this.globalDomain = appInfo.globalDomain
                this.globalServiceTag = appInfo.globalServiceTag
                this.isForeign = appInfo.isForeign
                // The OS name is fixed, and the OS version falls back to an empty string when the
                // release value is null. Device name and app version are computed here rather than
                // taken from appInfo.
                this.os = DEFAULT_OS
                this.osVersion = Build.VERSION.RELEASE ?: ""
                this.deviceName = getDeviceName()
                this.appVersion = getVersionName(appContext)
            }
        } catch (exception: Exception) {
            LogUtil.info(TAG, "get config error", exception)
        }
    }
    private const val DEFAULT_OS = "android"

    private const val TAG = "LongLinkGlobal"

}
