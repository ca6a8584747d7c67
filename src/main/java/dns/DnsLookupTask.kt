/*
 * Resolves a host name to IP addresses and can keep only IPv4 or only IPv6 results. A negative
 * timeout calls the system resolver directly on the calling thread. Otherwise the lookup runs on
 * an RxJava IO thread, and the caller blocks on a one-count latch that LatchCallback releases. On
 * error or timeout the latch is still released, but the result stays empty. execute2 stamps start
 * and end times on the shared request, gets the result from the subclass's buildResult, and stores
 * that result on the request as a JSON tree.
 */
package dns

import app.dns.SystemDnsResolver
import app.response.ApiResponse
import com.google.gson.JsonParser
import ext.ViewExtensions
import io.reactivex.Observable
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import network.NetConfig
import request.ProbeRequest
import task.ForegroundTask

abstract class DnsLookupTask(
    @JvmField val request: ProbeRequest
){
    companion object {
        // 1 keeps only IPv4 addresses, 2 keeps only IPv6 addresses, anything else keeps all
        @JvmStatic
        fun filterAddresses(filterType: Int, input: List<InetAddress?>): List<InetAddress?> {
            // Example: type 1 on [v4, v6] gives [v4]. Types 1 and 2 also drop null entries, since
            // null matches neither class. Any other type returns the input list itself.
            return when (filterType) {
                1 -> input.filter { it is Inet4Address }
                2 -> input.filter { it is Inet6Address }
                else -> input
            }
        }
    }

    @Throws(InterruptedException::class)
    fun lookupWithTimeout(type: Int, timeout: Long, host: String): List<InetAddress?> {
        // The result starts as an empty list, so a timeout or error that only counts down the
        // latch returns empty.
        val countDownLatch = CountDownLatch(1)
        val result = Ref.ObjectRef<List<InetAddress?>>()
        result.element = ArrayList()
        Observable.create<List<InetAddress>>(
            LookupOnSubscribe(
                this,
                type,
                host
            )
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .timeout(timeout, TimeUnit.SECONDS).subscribe(
                LatchCallback(
                    result,
                    countDownLatch
                )
            )
        // This wait has no limit of its own. Only the RxJava timeout, in seconds, guarantees that
        // LatchCallback is reached when the lookup hangs.
        countDownLatch.await()
        return result.element
    }

    fun lookup2(
        timeout: Long,
        host: String,
        type: Int,
        filterType: Int
    ): List<InetAddress?> {
        // This default is returned for a blank host and whenever the lookup throws.
        var result: List<InetAddress?> = ForegroundTask.defaultResult
        // trim() makes whitespace-only hosts count as blank, so no lookup is attempted for them.
        if (!(host.isEmpty() || host.trim().isEmpty())) {
            try {
                // A negative timeout takes the direct path. Zero or more takes the timed path,
                // where the thread waits until the result arrives or the timeout fires.
                val resultFromLookup: List<InetAddress?> = if (timeout < 0) {
                    // every lookup type currently resolves through the system resolver
                    when (type) {
                        1 -> LookupSource.Pooled
                        2 -> LookupSource.Pooled
                        3 -> LookupSource.Pooled
                        4 -> LookupSource.Pooled
                        else -> LookupSource.Pooled
                    }
                    SystemDnsResolver().lookup(host)
                } else {
                    lookupWithTimeout(type, timeout, host)
                }
                // The filter runs only after a lookup succeeds. An exception skips it and keeps
                // the default.
                result = filterAddresses(filterType, resultFromLookup)
            } catch (e: Exception) {
                if (e is TimeoutException) {
                    e.message
                } else {
                    e.message
                }
            }
        }
        result.size
        return result
    }

    abstract fun buildResult(): ApiResponse

    abstract fun getTag(): String

    /**
     * startTs is set before revise and buildResult, so endTs minus startTs covers parameter
     * revision, the build and the JSON conversion.
     */
    fun execute2() {
        request.startTs = System.currentTimeMillis()
        request.param.revise()

        logTrace()
        request.param.toString()

        val result = buildResult()
        // The result is serialized with the shared Gson instance and parsed back into a JSON tree
        // before it is attached to the request.
        val jsonResult = ViewExtensions.parseJson(JsonParser(), NetConfig.gson.toJson(result))
        request.jsonResult = jsonResult
        request.endTs = System.currentTimeMillis()
        // A non-empty error_msg adds one more trace pass, which includes the parameters and the
        // result.
        if (result.error_msg.isNotEmpty()) {
            logTrace()
            request.param.toString()
            result.toString()
        }
        logTrace()
        result.toString()
    }

    fun logTrace() {
        getTag()
        request.tag
        request.source
    }

    /**
     * Each constant carries a display label, which may contain spaces, as in "LOCAL DNS".
     */
    enum class LookupSource(val type: String) {
        Pooled("Pooled"),
        Config("Config"),
        LOCAL_DNS("LOCAL DNS"),
        HTTP_DNS("HTTP DNS"),
        Default("Default");
    }
}
