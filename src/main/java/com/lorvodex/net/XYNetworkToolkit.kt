/*
 * Acts as the process-wide entry point that holds the network toolkit's settings and
 * collaborators. initialize copies a Builder into the object's fields. debug and config are always
 * overwritten, and NQEManager is initialized with the supplied builder or a default one. The other
 * collaborators are replaced only when the Builder holds a non-null value, so unset ones keep
 * their current value. The IEnvironmentCapture methods all forward to target, which stays
 * IEnvironmentCapture.defaultCapture until a capture is supplied.
 */
package com.lorvodex.net

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorvodex.net.awareness.UserNetworkAwareness
import com.lorvodex.net.diagnose.NetRequestCollector
import com.lorvodex.net.dns.XYDns
import com.lorvodex.net.factory.INetProbeJobFactory
import com.lorvodex.net.listener.XYNetToolGlobalListener
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.probe.IEnvironmentCapture
import com.lorvodex.net.probe.task.IProbeTask
import com.lorvodex.net.reporter.INetworkToolkitReporter
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import okhttp3.OkHttpClient

object XYNetworkToolkit : IEnvironmentCapture {
    internal var debug = false
    internal var config: Config ? = null
    /**
     * The tracker class starts as SkynetXhsNetOkhttpTracker and is replaced only through
     * setTrackerClz.
     */
    internal var clz: Class<*> = SkynetXhsNetOkhttpTracker::class.java
    private val gson: Gson = Gson()
    private var target: IEnvironmentCapture = IEnvironmentCapture.defaultCapture
    internal var mNetProbeJobFactory: INetProbeJobFactory? = null
    val GLOBAL_EVENT_LISTENER = XYNetToolGlobalListener()
    internal var reporter: INetworkToolkitReporter = INetworkToolkitReporter.DEFAULT
    internal var mUserNetworkAwareness: UserNetworkAwareness? = null
    internal var mNetRequestCollector: NetRequestCollector? = null
    /**
     * This is taken once, in whole seconds, when the object is first initialized; e.g. 1_234_567
     * ms becomes 1_234.
     */
    val launchUnixTimestamp = System.currentTimeMillis() / 1000

    /**
     * Returns null until initialize receives a request collector.
     */
    fun getRequestController() = mNetRequestCollector

    override fun appInfo(): JsonObject {
        return target.appInfo()
    }

    override fun deviceInfo(): JsonObject {
        return target.deviceInfo()
    }

    fun initialize(builder: Builder) {
        // These two fields are assigned even when the Builder's values are defaults, so a later
        // initialize resets them to false or null.
        debug = builder.debug
        config = builder.config
        // Without an NQE builder, a default one is created from the Builder's Application context.
        NQEManager.init(builder.nqeBuilder ?: NQEManager.Builder.newBuilder().setContext(builder.context))
        builder.executors?.let {
            // The executor is handed to ConcurrentUtil only when one was set; otherwise
            // ConcurrentUtil keeps whatever it already uses.
            ConcurrentUtil.setExecutorService(builder.executors!!)
        }
        builder.schedules?.let {
            ConcurrentUtil.setScheduleService(builder.schedules!!)
        }
        builder.probeJobFactory?.let {
            mNetProbeJobFactory = builder.probeJobFactory
        }
        builder.capture?.let {
            target = builder.capture!!
        }

        builder.reporter?.let {
            reporter = builder.reporter!!
        }

        builder.userNetworkAwarenessBuilder?.let {
            // The awareness object is built here, so each initialize call with this builder
            // creates a new instance.
            mUserNetworkAwareness = builder.userNetworkAwarenessBuilder!!.build()
        }

        builder.requestCollector?.let {
            mNetRequestCollector = builder.requestCollector
        }
    }

    override fun netEngineInfo(): JsonObject {
        return target.netEngineInfo()
    }

    override fun netInfo(): JsonObject {
        return target.netInfo()
    }

    /**
     * business_type is passed to the capture unchanged.
     */
    override fun obtainOkHttpClient(business_type: Int): OkHttpClient {
        return target.obtainOkHttpClient(business_type)
    }

    override fun obtainXYDns(dnsType: IProbeTask.DnsType): XYDns {
        return target.obtainXYDns(dnsType)
    }

    fun setTrackerClz(_clz: Class<*>) {
        clz = _clz
    }

    /**
     * Serializes with the shared Gson instance; a null src yields the string "null".
     */
    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }

    /**
     * Instances come only from newBuilder; each setter returns the same Builder so calls can be
     * chained, and the public vars can also be set directly.
     */
    class Builder private constructor(val context: Application) {
        var config: Config ? = null
        var debug = false
        var executors: Executor ? = null
        var schedules: ScheduledExecutorService ? = null
        var probeJobFactory: INetProbeJobFactory ? = null
        var reporter: INetworkToolkitReporter ? = null
        var capture: IEnvironmentCapture ? = null
        var nqeBuilder: NQEManager.Builder ? = null
        var userNetworkAwarenessBuilder:UserNetworkAwareness.Builder?=null
        var requestCollector:NetRequestCollector ? = null

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun config(config: Config): Builder {
            this.config = config
            return this
        }

        fun setNQEBuilder(nqeBuilder: NQEManager.Builder?): Builder {
            this.nqeBuilder = nqeBuilder
            return this
        }

        fun setEnvironmentCapture(capture: IEnvironmentCapture?): Builder {
            this.capture = capture
            return this
        }

        fun setToolkitReporter(reporter: INetworkToolkitReporter?): Builder {
            this.reporter = reporter
            return this
        }

        fun setScheduleService(executors: ScheduledExecutorService): Builder {
            this.schedules = executors
            return this
        }

        fun setExecutor(executors: Executor): Builder {
            this.executors = executors
            return this
        }

        fun setProbeJobFactory(factory: INetProbeJobFactory): Builder {
            this.probeJobFactory = factory
            return this
        }

        fun setUserNetworkAwareness(builder: UserNetworkAwareness.Builder):Builder{
            this.userNetworkAwarenessBuilder = builder
            return this
        }

        fun setNetRequestCollector(collector:NetRequestCollector):Builder{
            this.requestCollector = collector
            return this
        }

        companion object {
            fun newBuilder(context: Application): Builder {
                return Builder(context)
            }
        }
    }

    /**
     * Both flags default to false when a Config is created without arguments.
     */
    data class Config(
        val nqeThroughputOptimizeEnable:Boolean = false,
        val requestCollectorEnable:Boolean = false
    )
}
