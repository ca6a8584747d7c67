/*
 * Collects unrelated helpers for push messaging, networking, thread pools and UI, most of them
 * stateless static functions on the companion object. reportStatistics and parseMessageIntent both
 * check that the push service is present, then send data in one of two directions: outgoing stats
 * become JSON strings in a service intent, and an incoming intent is passed to every registered
 * parser, with each result going to every registered callback. getDnsServers moves through three
 * sources in order, reading the active network's link properties, then DNS system properties, then
 * a collector, and stops at the first that yields addresses. The shared mutable state is the
 * cached system UI push version with its check timestamp, plus the volatile environment and
 * baseUrl strings.
 */
package app.push.util

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import base.CommonUtils

import collections.CollectionUtils

import pages.PageItem

import com.heytap.msp.push.callback.IDataMessageCallBackService
import com.heytap.msp.push.mode.BaseMode
import com.heytap.msp.push.mode.MessageStat
import com.xiaomi.push.fj_2
import com.xiaomi.push.p0_2

import app.component.NavGraphSetup
import app.component.StartArgs

import app.notify.Notifier

import app.timing.MessageSink

import java.net.InetAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import java.util.regex.Pattern

import threadpool.ThreadPoolRegistry

import app.model.ModelProvider

import player.DisplayPlayer

import renladex.player.IjkVideoPlayer

import app.network3.ActiveNetworkInfoSupplier
import app.network3.AllNetworksSupplier
import app.network3.DnsServerCollector
import app.network3.LinkPropertiesSupplier
import app.network3.NetworkInfoSupplier
import app.network3.SystemPropertiesAccess

import pushcore.PushServiceInfo

import app.push.PushHelper

import app.threads.LightThreadPoolExecutor
import app.threads.ThreadPoolManager

import app.stats.RequestStats

import poolmonitor.PoolRegistry

import pushcheck.PushCapabilityChecker

import threadconfig.TaskDefaults

import app.batman.LogUtil

import logger.ErrorLogger

import graph.Traversal.ItemFlattener

/**
 * Implements four callback and provider interfaces. Only flattenItems, show, reportTaskRejected
 * and getModel have bodies, and no instance fields are kept, so all instances behave the same.
 */
class CommonHelper : Notifier, ItemFlattener, MessageSink, ModelProvider {

    /**
     * Casts the argument to PageItem, so any other type throws ClassCastException. Returns the
     * value() of each sub item in sub item order, in a list presized from
     * CollectionUtils.sizeOrDefault.
     */
    override fun flattenItems(o: Any?): Iterable<*> {
        val children: Iterable<PageItem> = (o as PageItem).subItems()
        val arrayList = ArrayList<Any?>(CollectionUtils.sizeOrDefault(children))
        for (pageItem2 in children) {
            arrayList.add(pageItem2.value())
        }
        return arrayList
    }

    /**
     * Sets the app icon badge count to i through a launcher content provider's "change_badge"
     * call, sending the package and launch activity class. The notification argument is not used.
     * Nothing happens when the app has no launch intent or component, and any exception is logged,
     * not thrown.
     */
    override fun show(context: Context, i: Int, notification: Notification) {
        val str = "com.huawei.android.launcher.settings/badge/"
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            val activity = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (activity != null && activity.component != null) {
                val className = activity.component!!.className
                if (className != null) {
                    bundle.putString("class", className)
                    bundle.putInt("badgenumber", i)
                    context.contentResolver
                        .call(Uri.parse("content://$str"), "change_badge", null, bundle)
                }
            }
        } catch (e2: Exception) {
            LogUtil.logException(e2)
        }
    }

    companion object {

        /**
         * Returns true only once the stats intent has been handed to startService. An empty list,
         * a missing service, or a service version below 1017 returns false, and so does an
         * exception, which is logged. The input is copied first, so later changes to the caller's
         * list do not affect the count or contents sent.
         */
        fun reportStatistics(context: Context, list: List<MessageStat>): Boolean {
            val mList: MutableList<MessageStat> = LinkedList<MessageStat>()
            mList.addAll(list)
            val servicePackage = PushServiceInfo.getServicePackage(context)
            // The same availability and version test is evaluated here only for the debug line,
            // and then evaluated again below to decide.
            PushHelper.debug("isSupportStatisticByMcs:" + (PushCapabilityChecker.isServiceAvailable(context, servicePackage) && PushCapabilityChecker.getServiceVersion(context, servicePackage) >= 1017) + ",list size:" + mList.size)
            if (mList.size > 0) {
                val targetPackage = PushServiceInfo.getServicePackage(context)
                if (PushCapabilityChecker.isServiceAvailable(context, targetPackage) && PushCapabilityChecker.getServiceVersion(context, targetPackage) >= 1017) {
                    try {
                        val intent = Intent()
                        intent.action = PushServiceInfo.getServiceAction(context)
                        intent.setPackage(PushServiceInfo.getServicePackage(context))
                        intent.putExtra("appPackage", context.packageName)
                        // Each stat is sent as its own JSON string, and count always equals the
                        // size of that string list.
                        intent.putExtra("type", 12291)
                        intent.putExtra("count", mList.size)
                        val arrayList = ArrayList<String>()
                        for (messageStat in mList) {
                            arrayList.add(messageStat.toJsonObject())
                        }
                        intent.putStringArrayListExtra("list", arrayList)
                        context.startService(intent)
                        return true
                    } catch (e2: java.lang.Exception) {
                        PushHelper.error("statisticMessage--Exception" + e2.message)
                    }
                }
            }
            return false
        }

        /**
         * Cached result of getSystemUiPushVersion. It starts at DEFAULT_STATE and is overwritten
         * only after a successful meta-data read.
         */
        var systemUiPushVersion = DEFAULT_STATE

        /**
         * Volatile, so a write on one thread is seen by readers on other threads without extra
         * locking.
         */
        @Volatile
        var environment: String = "online"

        @Volatile
        var baseUrl: String = "https://www.app.example/"

        /**
         * Returns the whole text of the first match, not a capture group, or delPrefix when
         * nothing matches. Example: s2 "id=42x" with pattern "\\d+" gives "42", and with no digits
         * in s2 it gives delPrefix. An invalid pattern throws PatternSyntaxException.
         */
        fun findRegexGroup(s2: String, pattern: String, delPrefix: String): String {
            var t: String = delPrefix
            val matcher = Pattern.compile(pattern).matcher(s2)
            if (matcher.find()) {
                matcher.group()?.let {
                    t = it
                }
            }
            return t
        }

        /**
         * Epoch milliseconds of the last successful version read. The initial 0 makes the first
         * call with a context query the package manager.
         */
        var systemUiVersionCheckTime: Long = 0

        /**
         * Registers the executor with ThreadPoolManager before any config check, so it is
         * registered even when no dynamic config applies. A per-pool entry is applied only when a
         * config exists, its version is at least 3, its map has an entry for this exact name, and
         * PoolRegistry has a monitored executor under that name.
         */
        fun applyDynamicThreadPoolConfig(executor: LightThreadPoolExecutor, threadPoolName: String) {
            val str = threadPoolName
            ThreadPoolManager.instance.register(str, executor, true)
            val taskDefaultsTPConfig = ThreadPoolRegistry.defaultEntry
            val config = TaskDefaults.threadPoolConfig
            if (config == null) {
                return
            }
            // A config whose version is below 3 is ignored completely, and the log says so.
            if (config.configVersionCode < 3) {
                CommonUtils.logTrace("tryApplyDynamicThreadPoolConfig(), 0, 配置版本低于线程库版本，配置不生效")
                return
            }
            CommonUtils.logTrace("tryApplyDynamicThreadPoolConfig, 1, threadPoolName = $str")
            // A null or empty map yields no entry. A found entry gets the pool name bound to it
            // before it is installed as the rejection handler.
            val poolEntry = if (config.threadPoolConfigMap != null && config.threadPoolConfigMap!!.size != 0) {
                val threadPoolEntry = config.threadPoolConfigMap!![str]
                threadPoolEntry?.bindPoolName(str)
                threadPoolEntry
            } else {
                null
            }

            if (poolEntry != null) {
                CommonUtils.logTrace("tryApplyDynamicThreadPoolConfig, 2, threadPoolName = $str")
                val monitor = PoolRegistry.findExecutor(str)
                if (monitor != null) {
                    monitor.setRejectedHandler(poolEntry)
                    CommonUtils.logTrace("tryApplyDynamicThreadPoolConfig, 3, threadPoolName = $str")
                }
            }
        }

        var sInstance: CommonHelper? = null
        /**
         * Each system call is wrapped so that a failure counts as missing data. When the first
         * source yields nothing, the next source is tried, and the method returns an empty list
         * only after all three fall through.
         */
        fun getDnsServers(context: Context): ArrayList<String> {
            var activeNetworkInfo: NetworkInfo? = null
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                activeNetworkInfo = ActiveNetworkInfoSupplier(cm).invoke()
            } catch (e2: Exception) {
            }
            var arrayList = arrayListOf<String>()
            // With no active network the link properties stage is skipped and the fallbacks are
            // used.
            if (activeNetworkInfo != null) {
                var networks: Array<Network>? = null
                try {
                    networks = AllNetworksSupplier(cm).invoke()
                } catch (e3: Exception) {
                }
                if (networks != null) {
                    // 只取第一个与当前活动网络类型相同的网络
                    for (network in networks) {
                        var networkInfo: NetworkInfo? = null
                        try {
                            networkInfo = NetworkInfoSupplier(network, cm).invoke()
                        } catch (e4: Exception) {

                        }
                        // Networks are matched by legacy type, for example Wi-Fi against Wi-Fi,
                        // not by identity with the active network.
                        if (networkInfo != null && networkInfo.type == activeNetworkInfo.type) {
                            var linkProperties: LinkProperties? = null
                            try {
                                linkProperties = LinkPropertiesSupplier(network, cm).invoke()
                            } catch (e5: Exception) {
                            }
                            if (linkProperties != null) {
                                val b2 = arrayListOf<String>()
                                val dnsServers: List<InetAddress> = linkProperties.dnsServers
                                for (address in dnsServers) {
                                    val host = address.hostAddress
                                    b2.add(host)
                                }
                                arrayList = b2
                            }
                            // Stops at the first type match even when its link properties could
                            // not be read, which leaves the list empty and triggers the property
                            // fallback.
                            break
                        }
                    }
                }
            }
            if (arrayList.isEmpty()) {
                // 回退：从系统属性 net.dns1 ~ net.dns4 读取
                val dnsList2 = arrayListOf<String>()
                val dnsSystemPropPrefixes = DNS_PROPERTY_KEYS
                for (dnsSystemPropPrefix in dnsSystemPropPrefixes) {
                    var property = ""
                    try {
                        val getMethod = SystemPropertiesAccess.getter
                        // If the getter is null, invoke is skipped and casting null to String
                        // throws, which the Throwable catch absorbs, so property stays empty.
                        property = getMethod?.invoke(null, dnsSystemPropPrefix, "") as String
                    } catch (ignored: Throwable) {
                    }
                    // Empty or unset properties are skipped. A literal address is parsed without a
                    // lookup, while a host name may need a DNS resolution.
                    if (property.length > 0) {
                        var byName2: InetAddress? = null
                        try {
                            val byName = InetAddress.getByName(property)
                            byName2 = byName
                        } catch (ignored2: Throwable) {
                        }
                        val nonNull7 = byName2
                        if (nonNull7 != null) {
                            val hostAddress2 =
                                nonNull7.hostAddress
                            if (hostAddress2 != null) {
                                dnsList2.add(hostAddress2)
                            }
                        }
                    }
                }
                arrayList = dnsList2
                if (arrayList.isEmpty()) {
                    // A fresh empty list is passed to DnsServerCollector and returned after
                    // invoke, so the result holds whatever the collector added, even if invoke
                    // failed partway.
                    arrayList = arrayListOf()
                    val collector = DnsServerCollector(arrayList)
                    try {
                        collector.invoke()
                    } catch (e: Exception) {
                    }
                }
            }
            return arrayList
        }

        /**
         * Checks context, intent, callback and push service presence in that order, and the first
         * failure picks the single error message that is logged. On success it returns early so
         * that no error is logged.
         */
        fun parseMessageIntent(context: Context?, intent: Intent?, service: IDataMessageCallBackService?) {
            var str: String? = ""
            if (context == null) {
                str = "context is null , please check param of parseIntent()"
            } else if (intent == null) {
                str = "intent is null , please check param of parseIntent()"
            } else if (service == null) {
                str = "callback is null , please check param of parseIntent()"
            } else if (PushServiceInfo.Holder.instance.hasPushService(context)) {
                // 解析type 这里用异常兜底
                var type: Int
                try {
                    // A missing or non-numeric "type" extra lands in the catch and falls back to
                    // 4096, so the parsers still run.
                    type = Integer.parseInt(CommonUtils.safeString(intent.getStringExtra("type")))
                } catch (e: Exception) {
                    PushHelper.error("MessageParser--getMessageByIntent--Exception:" + e.message)
                    type = 4096
                }
                PushHelper.debug("MessageParser--getMessageByIntent--type:$type")

                val myList = ArrayList<BaseMode>()

                val arrayList = PushServiceInfo.Holder.instance.parsers

                // All parsers run before any callback fires. Each non-null parser result is then
                // given to every non-null callback, so 2 results and 3 callbacks make 6 process
                // calls.
                for (plugin in arrayList) {
                    if (plugin != null) {
                        val baseMode = plugin.parse(context, type, intent)
                        if (baseMode != null) {
                            myList.add(baseMode)
                        }
                    }
                }

                // 分发回调
                for (baseMode in myList) {
                    for (callbackListener in PushServiceInfo.Holder.instance.callbacks) {
                        if (callbackListener != null) {
                            callbackListener.process(context, baseMode, service)
                        }
                    }
                }

                return
            } else {
                str = "push is null ,please check system has push"
            }
            PushHelper.error(str)
        }

        fun mapExceptionToErrorCode(e: Throwable): Int {
            // The fj_2 check uses the original argument, so an unmatched fj_2 still maps to 399
            // even when a() supplied a different error to classify.
            val isPushException = e is fj_2
            var error = e
            // 推送异常优先取其包装的原始异常
            if (e is fj_2) {
                val wrapped = e.a()
                if (wrapped != null) {
                    error = wrapped
                }
            }
            // The cause's message wins over the error's own message whenever a cause exists, and a
            // null message becomes an empty string.
            var str = error.message ?: ""
            if (error.cause != null) {
                str = error.cause!!.message ?: ""
            }
            // SocketTimeoutException is not a SocketException, so it needs its own check before
            // the message matching below.
            if (error is SocketTimeoutException) {
                return 105
            }
            // Message tests run in a fixed order and the first hit wins. Example: "connect failed:
            // ECONNREFUSED (Connection refused)" returns 103. The EACCES and EINVAL texts must end
            // the message, while the others may appear anywhere, and any other SocketException
            // gives 199.
            if (error is SocketException) {
                if (str!!.indexOf("Network is unreachable") != -1) {
                    return 102
                }
                if (str.indexOf("Connection refused") != -1) {
                    return 103
                }
                if (str.indexOf("Connection timed out") != -1) {
                    return 105
                }
                if (str.endsWith("EACCES (Permission denied)")) {
                    return 101
                }
                if (str.indexOf("Connection reset by peer") != -1) {
                    return 109
                }
                if (str.indexOf("Broken pipe") != -1) {
                    return 110
                }
                if (str.indexOf("No route to host") != -1) {
                    return 104
                }
                return if (str.endsWith("EINVAL (Invalid argument)")) {
                    106
                } else 199
            }
            return if (error is UnknownHostException) {
                107
            } else if (isPushException) 399 else 0
        }

        /**
         * Re-reads the value at most once per 86,400,000 ms (24 hours). abs() also forces a
         * re-read when the clock moves backwards by more than a day. A null context simply returns
         * the cached value.
         */
        fun getSystemUiPushVersion(context: Context?): Int {
            if (context != null) {
                val current = System.currentTimeMillis()
                if (kotlin.math.abs(current - systemUiVersionCheckTime) > 86400000) {
                    try {
                        // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData
                        // to be filled in.
                        val app = context.packageManager.getApplicationInfo("com.android.systemui", 128)
                        if (app != null && app.metaData != null) {
                            // Bundle.getInt returns 0 when the key is absent, so a system UI
                            // without this key caches 0.
                            val versionCode = app.metaData!!.getInt("SupportForPushVersionCode")
                            systemUiPushVersion = versionCode
                            // The timestamp moves only on success, so a thrown lookup or missing
                            // meta-data is retried on the next call.
                            systemUiVersionCheckTime = current
                        }
                    } catch (e: Throwable) {
                        ErrorLogger.warn("exception occurred in getting systemui support version, exception: $e")
                    }
                }
            }
            return systemUiPushVersion
        }

        /**
         * Hex-encodes the MD5 of the UTF-8 bytes as 32 lowercase characters, or returns null when
         * MD5 is unavailable.
         */
        fun md5(str: String): String? {
            val messageDigest: MessageDigest = try {
                MessageDigest.getInstance("MD5")
            } catch (e2: NoSuchAlgorithmException) {
                return null
            }
            val stringBuffer = StringBuffer()
            messageDigest.update(str.toByteArray())
            val digest = messageDigest.digest()
            for (b2 in digest.indices) {
                val b3 = digest[b2]
                // Turns the signed byte into 0 to 255, so byte -1 becomes 255 and is written "ff".
                var i2 = b3 + if (b3 < 0) 256 else 0
                // Zero-pads single-digit values, so byte 10 is written "0a" and not "a", which
                // keeps every byte at two characters.
                if (i2 < 16) {
                    stringBuffer.append(0)
                }
                stringBuffer.append(Integer.toHexString(i2).lowercase())
            }
            return stringBuffer.toString()
        }

        /**
         * Three separate instances, interchangeable in behaviour because the class holds no
         * per-instance state.
         */
        val defaultInstance = CommonHelper()
        val alternateInstance = CommonHelper()
        val fallbackInstance = CommonHelper()

        // 判断 data 从 offset 开始是否与 prefix 完全一致
        fun matchesAt(offset: Int, data: ByteArray, prefix: ByteArray): Boolean {
            // Rejects a prefix that would run past the end. Example: with data size 4, prefix size
            // 2 and offset 3, 5 > 4 returns false. An empty prefix within bounds returns true.
            if (prefix.size + offset > data.size) {
                return false
            }
            for (i2 in prefix.indices) {
                if (data[offset + i2] != prefix[i2]) {
                    return false
                }
            }
            return true
        }

        @Composable
        fun HistoryNavHost(
            currentRoute: String,
            startArgs: StartArgs,
            onBack: () -> Unit
        ) {
            // The controller is remembered across recompositions and drives the NavHost below.
            val navController = rememberNavController()
            val context = LocalContext.current

            // --- Logic to calculate the start destination ---
            // We use `remember` to ensure it's only calculated once per set of inputs.
            val startDestination = remember(currentRoute, startArgs) {
                // Recomputed only when currentRoute or startArgs changes. "emotion_detail" with
                // cardId 7 and eventId 42 gives "emotion_detail/7/42", "pure_save" uses the result
                // of p0_2.y on the args, and any other route starts at "settings".
                when (currentRoute) {
                    "pure_save" -> {
                        p0_2.y(
                            startArgs.initialPage,
                            startArgs.imageUrls,
                            startArgs.videoUrls,
                            startArgs.addWatermarkList
                        )
                    }
                    "emotion_detail" -> {
                        "emotion_detail/${startArgs.cardId}/${startArgs.eventId}"
                    }
                    else -> { // "settings" is the default
                        "settings"
                    }
                }
            }

            // NavGraphSetup is used directly as the graph builder function. The computed start
            // destination must match a route that this builder declares.
            val function1: NavGraphBuilder.() -> Unit =
            NavGraphSetup(navController, onBack, context)
            NavHost(
                navController = navController,
                startDestination = startDestination,
                builder = function1
            )
        }

        fun logDebug(msg: String) {
            Log.d("XhsComm", msg)
        }

        fun getAsciiBytes(str: String): ByteArray {
            try {
                // Characters outside ASCII are replaced by '?' during encoding, so the byte count
                // always equals the string's char count.
                return str.toByteArray(Charset.forName("ASCII"))
            } catch (e: UnsupportedCharsetException) {
                throw RuntimeException("ASCII not found!", e)
            }
        }

        fun logEmptyRcParams() {
            ErrorLogger.debug("rc params is null, not cpra")
        }

        /**
         * 返回可见面积百分比，不可见或无法计算时返回 -1。
         */
        fun getViewVisiblePercent(view: View?): Int {
            // Unmeasured, zero-sized, null or detached views give -1 before any geometry is read.
            if (view == null || view.measuredWidth <= 0 || view.measuredHeight <= 0) {
                return -1
            }
            if (!androidx.core.view.ViewCompat.isAttachedToWindow(view)) {
                return -1
            }
            val rect = Rect()
            val heightB: Int
            // The local visible rect gives the unclipped on-screen height, and getHitRect then
            // overwrites the same rect with the view's full bounds in its parent.
            heightB = if (view.getLocalVisibleRect(rect)) {
                rect.height()
            } else {
                0
            }
            view.getHitRect(rect)
            val hitHeight: Int = rect.height()

            // A zero bounds height yields 0f, which makes the product 0 and the result -1.
            val heightVisible = if (hitHeight == 0) {
                hitHeight.toFloat()
            } else {
                (heightB.toFloat() / hitHeight)
            }
            val rect1 = Rect()
            val widthC: Int = if (view.getLocalVisibleRect(rect1)) {
                rect1.width()
            } else {
                0
            }
            view.getHitRect(rect1)
            val hitWidth: Int = rect1.width()
            val widthVisible = if (hitWidth == 0) {
                0.0f
            } else {
                (widthC.toFloat() / hitWidth)
            }
            // Multiplies the height fraction by the width fraction and truncates. Example: a
            // 200x100 view showing 100x100 gives 0.5 × 1.0 × 100 = 50.
            val percent = (heightVisible * widthVisible * 100).toInt()
            // A result that truncates to 0, whether fully hidden or under 1%, is reported as -1,
            // the same as the invalid cases.
            if (percent != 0) {
                return percent
            }
            return -1
        }

        /**
         * 通过正则来切割字符串的东西。
         */
        fun parsePingTime(output: String): Double {
            // Takes the text between " time=" and " ms", so "icmp_seq=1 ttl=57 time=12.3 ms" gives
            // 12.3. Because .* is greedy, a later " ms" on the same line extends the match, and
            // non-numeric text returns -1.0.
            val pattern = Pattern.compile("(?<= time=).*(?= ms)")
            val matcher = pattern.matcher(output)
            if (matcher.find()) {
                val timeStr = matcher.group()
                timeStr ?: return -1.0

                val timeDouble = timeStr.toDoubleOrNull()

                timeDouble?.let {
                    return it
                }
                return -1.0
            }
            return -1.0
        }

        /**
         * 通过正则去解析 int
         */
        fun parseIntFromRegex(output: String, pattern: String): Int {
            // The whole match must parse as an Int. No match, non-digit text, or a value beyond
            // Int range returns -1, which cannot be told apart from a matched "-1".
            val p = Pattern.compile(pattern)
            val matcher = p.matcher(output)
            if (matcher.find()) {
                matcher.group().toIntOrNull()?.let { return it }
            }
            return -1
        }

        /**
         * Checks only the first length slots and throws for the lowest null index. A length larger
         * than the array throws ArrayIndexOutOfBoundsException instead.
         */
        fun checkNotNullElements(length: Int, array: Array<Any?>) {
            for (index in 0 until length) {
                if (array[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }

        /**
         * Example: "abc" becomes "abc-t".
         */
        fun appendTestSuffix(s2: String): String {
            return "$s2-t"
        }

        /**
         * Initial value of systemUiPushVersion before any successful read.
         */
        const val DEFAULT_STATE = 0
        /**
         * Read in this order by the property fallback in getDnsServers.
         */
        val DNS_PROPERTY_KEYS: Array<String> = arrayOf("net.dns1", "net.dns2", "net.dns3", "net.dns4")

        /**
         * Keeps hex characters 8 to 23 of the 32-character MD5, 16 in all. The !! throws if md5
         * returned null.
         */
        fun md5Short(s2: String): String {
            val substring = md5(s2)!!.subSequence(8, 24)
            return substring.toString()
        }


    }

    /**
     * This callback and the other lettered callbacks below have empty bodies, so calls to them
     * have no effect.
     */
    override fun onCallbackA() {
    }

    override fun onCallbackB() {
    }

    override fun onCallbackC() {
    }

    override fun onCallbackD() {
    }

    override fun onCallbackE() {
    }

    override fun onCallbackF() {
    }

    /**
     * Only logs a warning with the task and pool names. The rejected task is not run, retried or
     * rethrown here.
     */
    override fun reportTaskRejected(threadPoolName: String, taskName: String) {
        val aTag = "tester, DefaultThreadLibCallback.reportTaskRejected, taskName = [" + taskName + "], threadPoolName = [" + threadPoolName + "]"
        CommonUtils.logWarning(aTag)
    }

    override fun onCallbackJ() {
    }

    override fun onCallbackK() {
    }

    /**
     * Records one request in RequestStats before building, and every call returns a new
     * IjkVideoPlayer.
     */
    override fun getModel(): DisplayPlayer {
        RequestStats.instance.record()
        val model = IjkVideoPlayer()
        return model
    }

}
