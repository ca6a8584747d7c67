/*
 * Gives a Kotlin interface to the native "rednqe" library for network quality estimation. Touching
 * the object for the first time loads the library, and the external functions then forward calls
 * to native code. The nested classes and enums are the records passed to and from those calls.
 * Native code calls back into the @Keep @JvmStatic methods to deliver quality level changes, log
 * lines and APM events. Observers are tracked in a Kotlin set and also registered natively with a
 * rule.
 */
package com.lorvodex.rednqe

import androidx.annotation.Keep
import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail
import java.io.UnsupportedEncodingException

object RedNQEUtils {
    /**
     * Only read or changed inside synchronized(mObservers) blocks.
     */
    private val mObservers: MutableSet<Observer> = HashSet()
    /**
     * While this is null, decoded native log lines are dropped.
     */
    private var mNativeLogListener: NativeLogCallback? = null

    /**
     * Runs on first access to the object, so even setNativeLogCallback triggers the library load;
     * a load failure surfaces from that first access.
     */
    init {
        System.loadLibrary("rednqe")
    }

    @JvmStatic
    fun setNativeLogCallback(nativeLogCallback: NativeLogCallback?) {
        mNativeLogListener = nativeLogCallback
    }

    /**
     * registerNQEObserver runs outside the lock and runs even if ob was already in the set, so
     * calling this twice registers ob natively twice, possibly with different rules.
     */
    fun addNEQObserver(rule: NQERule, ob: Observer) {
        synchronized(mObservers) {
            if (!mObservers.contains(ob)) {
                mObservers.add(ob)
            }
        }
        registerNQEObserver(rule, ob)
    }

    /**
     * unregisterNQEObserver is called even when ob was never added.
     */
    fun removeNQEObserver(ob: Observer) {
        synchronized(mObservers) {
            if (mObservers.contains(ob)) {
                mObservers.remove(ob)
            }
        }
        unregisterNQEObserver(ob)
    }

    fun forTestChanges() {
    }

    /**
     * These return Int results whose meaning is set by the native side.
     */
    external fun initNQE(): Int
    external fun pauseNQE(): Int
    external fun resumeNQE(): Int
    external fun registerNQEObserver(rule: NQERule, observer: Observer)
    external fun unregisterNQEObserver(observer: Observer)
    external fun setLogLevel(level: Int)
    external fun updateCurrentNetworkSignal(
        netType: String,
        subNetType: String,
        signalStrength: Int,
        totalSignalStrength: Int
    ): Int

    external fun getNQEResult(): NQEResult
    external fun addSample(tag: SampleTag, metric: SampleMetric)
    external fun getRTT(dimension: NQEDimension): Int
    external fun getBandwidth(dimension: NQEDimension): Int
    external fun getRequestSuccessRate(dimension: NQEDimension): Double
    external fun getNetworkReport(): String
    external fun setNetworkProber(prober: NetworkProber)
    //负反馈
    @JvmStatic
    external fun negativeFeedBack(feedBack: FeedBack?)

    //test
    external fun testNQEPrint()
    external fun testNetworkProber()

    /**
     * Native code reaches an instance through onQualityLevelChanged, which calls
     * OnNQEQualityLevelChanged on it.
     */
    abstract class Observer {
        abstract fun OnNQEQualityLevelChanged(result: NQEResult)
    }

    /**
     * An instance is handed to native code through setNetworkProber; each probe builds a list of
     * Sample from the given ProbeConfig.
     */
    abstract class NetworkProber {
        abstract fun PingProbe(config: ProbeConfig): List<Sample>
        abstract fun HttpProbe(config: ProbeConfig): List<Sample>
        abstract fun DnsProbe(config: ProbeConfig): List<Sample>
    }

    /**
     * Receives native log lines after onNativeLog has decoded them as UTF-8.
     */
    interface NativeLogCallback {
        fun onLogOutput(logLevel: Int, tag: String, log: String)
    }

    /**
     * Each constant has an explicit Int value; here it equals the ordinal, so reordering the
     * constants would break that match.
     */
    enum class SampleSource(val value: Int) {
        UNKNOWN(0),
        API(1),
        PIC(2),
        VIDEO(3),
        OTHER(4),
        PROBE(5),
        ALL(6)
    }

    enum class CDNType(val value: Int) {
        NONE(0),
        Normal(1),
        PCDN(2)

    }

    enum class NetworkProtocol(val value: Int) {
        UNKNOWN(0),
        DNS(1),
        HTTP(2),
        TCP(3),
        UDP(4),
        QUIC(5),
        ICMP(6)
    }

    enum class NetworkDirection(val value: Int) {
        NONE(0),
        UPLOAD(1),
        DOWNLOAD(2)
    }

    enum class ErrorType(val value: Int) {
        UNKNOWN(0),
        DNS(1),
        CONNECT_FAIL(2),
        CONENCTION_TIMEOUT(3),
        READ_TIMEOUT(4),
        SSL(5),
        WRITE_TIMEOUT(6),
        HTTP_ERROR(7)
    }

    /**
     * Value rises from OFFLINE(1) to EXCELENT(5); UNKNOWN is 0.
     */
    enum class NQELevel(val value: Int) {
        UNKNOWN(0),
        OFFLINE(1),
        WEAK(2),
        ACCEPTABLE(3),
        GOOD(4),
        EXCELENT(5)
    }

    enum class NQELogLevel(val value: Int) {
        UNKNOWN(0),
        VERBOSE(1),
        DEBUG(2),
        INFO(3),
        WARNING(4),
        ERROR(5)
    }

    //time
    class EventTime {
        /**
         * Three Long timestamps; the shown code fixes no unit for them.
         */
        var startTime: Long = 0
        var endTime: Long = 0
        var reportTime: Long = 0
        override fun toString(): String {
            return "startTime: $startTime, endTime: $endTime, reportTime: $reportTime"
        }
    }

    class NetworkError {
        var type: ErrorType = ErrorType.UNKNOWN
        var errorCode = 0
        override fun toString(): String {
            return "type: $type, errorCode: $errorCode"
        }
    }

    /**
     * toString leaves out ip.
     */
    class SampleTag {
        var source: SampleSource = SampleSource.UNKNOWN
        var protocol: NetworkProtocol = NetworkProtocol.UNKNOWN
        var direction: NetworkDirection = NetworkDirection.NONE
        var host: String = ""
        var cdnType: CDNType = CDNType.NONE
        var ip: String = ""
        var time: EventTime = EventTime()
        override fun toString(): String {
            return "source: $source, protocol: $protocol, direction: $direction, host: $host, cdnType: $cdnType, time: $time"
        }
    }

    /**
     * toString leaves out packetLossRate.
     */
    class SampleMetric {
        var dnsCost: Long = 0
        var transportRtt: Long = 0
        var sslCost: Long = 0
        var applicationRtt: Long = 0
        var sendBytes: Long = 0
        var receiveBytes: Long = 0
        var totalDuration: Long = 0
        var packetLossRate = 0.0
        var error = NetworkError()
        override fun toString(): String {
            return "dnsCost:$dnsCost, transportRtt: $transportRtt, sslCost: $sslCost, applicationRtt: $applicationRtt, sendBytes: $sendBytes, receiveBytes: $receiveBytes, totalDuration: $totalDuration, error: $error"
        }
    }

    /**
     * Both bounds default to 0 and are passed with an observer to registerNQEObserver.
     */
    class NQERule {
        var minScore = 0
        var maxScore = 0
    }

    /**
     * Argument to getRTT, getBandwidth and getRequestSuccessRate; it defaults to source UNKNOWN
     * and an empty host.
     */
    class NQEDimension {
        var source: SampleSource = SampleSource.UNKNOWN
        var host: String = ""
    }

    /**
     * Returned by getNQEResult and delivered to observers.
     */
    class NQEResult {
        var level = NQELevel.UNKNOWN
        var score = 0
        var sampleCount = 0
        var networkType: String = ""
        var timeWindow = 0
    }

    /**
     * Both parts are nullable, so a probe may return a Sample with no tag or metric.
     */
    class Sample {
        var sampleTag: SampleTag? = null
        var metric: SampleMetric? = null
    }

    enum class FeedBackType(val value: Int) {
        UNKNOWN(0),
        PLAYER_OPENERROR(1),
        PLAYER_OPENDELAY(2),
        PLAYER_BUFFERING(3),
        PICTURE_LOADDELAY(4),
        PICTURE_LOADERROR(5),
        API_REQUESTDELAY(6),
        API_REQUESTERROR(7),
        REQUEST_QUEUING(8);
    }

    /**
     * negativeFeedBack also accepts null in place of an instance.
     */
    class FeedBack {
        var type: FeedBackType = FeedBackType.UNKNOWN
        var time = EventTime()
        var opaque: String = ""
    }

    class ProbeConfig {
        var address: String = ""
        var count = 0
        var connectTimeout = 0
        var readTimeout = 0
        var useHttpdns = false
        var httpDownloadSize = 0
    }

    /**
     * apmCallback copies every field into the tracked event under a snake_case key.
     */
    class NQEApmEvent {
        var probeCount: Int = 0
        var nqeScore: Int = 0
        var applicationRtt: Int = 0
        var transportRtt: Int = 0
        var jitter: Int = 0
        var bandwidth: Int = 0
        var sampleCount: Int = 0
        var timestamp: Long = 0
        var lossRate: Float = 0.0f
        var error = ""
        var extraInfo = ""
        var feedback = ""
        var networkType = ""
        var networkMeasurementType = ""
        var nqeLevel = ""
        var traffic = ""
        var signalStrength = ""
    }

    @Keep
    @JvmStatic
    fun onQualityLevelChanged(result: NQEResult, observer: Observer?) {
        if (observer == null) {
            return
        }
        observer.OnNQEQualityLevelChanged(result)
    }

    @Keep
    @JvmStatic
    fun onNativeLog(level: Int, tag: String, logContent: ByteArray) {
        var log = ""
        try {
            log = String(logContent, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        if (null != mNativeLogListener) {
            mNativeLogListener!!.onLogOutput(level, tag, log)
        }
    }

    @Keep
    @JvmStatic
    fun apmCallback(event: NQEApmEvent) {
        // Sends one "red_nqe_metric" event with a fixed 0.25 passed to withEventSample, plus one
        // data entry per NQEApmEvent field.
        TrackerApm.getInstance()
            .track(
                TrackerEventDetail.Builder.newBuilder()
                    .withEventName("red_nqe_metric")
                    .withEventSample(0.25)
                    .withData("application_rtt", event.applicationRtt)
                    .withData("bandwidth", event.bandwidth)
                    .withData("error", event.error)
                    .withData("extra_info", event.extraInfo)
                    .withData("feedback", event.feedback)
                    .withData("jitter", event.jitter)
                    .withData("loss_rate", event.lossRate)
                    .withData("network_type", event.networkType)
                    .withData("network_measurement_type", event.networkMeasurementType)
                    .withData("nqe_level", event.nqeLevel)
                    .withData("nqe_score", event.nqeScore)
                    .withData("probe_count", event.probeCount)
                    .withData("sample_count", event.sampleCount)
                    .withData("signal_strength", event.signalStrength)
                    .withData("timestamp", event.timestamp)
                    .withData("traffic", event.traffic)
                    .withData("transport_rtt", event.transportRtt)
            )
    }

    /**
     * Values differ from NetworkProtocol: DNS is 6 here but 1 there, and HTTP is 1 here but 2
     * there, so the two enums cannot be swapped by value.
     */
    enum class Type(val value: Int) {
        NONE(0), HTTP(1), TCP(2), UDP(3), QUIC(4), ICMP(5), DNS(6)
    }
}
