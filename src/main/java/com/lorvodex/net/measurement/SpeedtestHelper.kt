/*
 * Runs network speed probes on two injected executors and collects the SpeedMetric results: single
 * HTTPS or TCP probes, and batches over many IPs. init must run first, because the executors, SSL
 * factory and reporter are lateinit and unset until then. A single probe gives a fresh metric and
 * a one-count latch to a worker, then waits. The worker and the timeout path each check the latch
 * under the metric's lock, so whichever gets there first fills the metric. Batch methods share a
 * CopyOnWriteArrayList and a latch sized to the work, wait at most min(count × connect timeout,
 * call timeout), and return a copy of whatever finished in time.
 */
package com.lorvodex.net.measurement

import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.xhs.log.XHSLog
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLSocketFactory

internal object SpeedtestHelper {
    private const val TAG = "SpeedtestHelper"
    /**
     * Protocol codes matched against params.protocol in raceIps; any other value throws there.
     */
    private const val HTTP_PROTOCOL = 0
    private const val HTTPS_PROTOCOL = 1
    private const val TCP_PROTOCOL = 2
    /**
     * Assigned only by init; reading any of these four fields before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var executorForHttp: Executor
    private lateinit var executorForTcp: Executor
    private lateinit var sslFactory: SSLSocketFactory
    private lateinit var reporter: INetworkReporter

    /**
     *  异步HTTP请求
     */
    fun asyncProbeByHttps(ip: InetAddress, port: Int, host: String, timeout: Int, callback: (SpeedMetric) -> Unit) {
        // Released exactly once by whichever comes first: the worker's copy, a failed submission,
        // the timeout or an interrupt.
        val latch = CountDownLatch(1)
        XHSLog.i(TAG, "asyncProbeByHttps ip = $ip, port = $port, host = $host, timeout = $timeout")
        // apply makes this metric the `this` captured by the task, so the worker copies into the
        // same object the callback later receives.
        val metric = HttpMetric().apply {
            try {
                // 请求
                executorForHttp.execute { runHttpsProbe(ip, host, port, timeout, this, latch) }
            } catch (e: Exception) {
                // execute threw, so no worker exists; record the failure and release the latch so
                // the await below returns at once.
                occurredException(e)
                XYNTLogger.e(TAG, "executorForHttp occurred  Exception trace = ${e.message}")
                latch.countDown()
            }
        }
        try {
            // With timeout = 3000, await returns false if nothing counted down within 3000 ms.
            if (!latch.await(timeout.toLong(), TimeUnit.MILLISECONDS)) {
                synchronized(metric) {
                    // Re-check under the lock: the worker may have copied its result between await
                    // returning and this point, and that finished result must not be marked as a
                    // timeout.
                    if (latch.count > 0L) {
                        metric.occurredException(TimeoutException("Probe timeout after $timeout ms"))
                        latch.countDown()
                        XYNTLogger.e(TAG, "[Http send comparison] Awaiting too long time exceeding $timeout")
                    }
                }
            }
        } catch (e: InterruptedException) {
            // Counting down here makes a late worker see count 0 and skip its copy.
            synchronized(metric) {
                metric.occurredException(e)
                latch.countDown()
            }
            XYNTLogger.e(TAG, "[Http send comparison] Interrupted while waiting")
        }
        XHSLog.d(TAG, "asyncProbeByHttps, metric = $metric")
        // The callback runs on the calling thread, so this method blocks for up to timeout ms.
        callback(metric)
    }

    /**
     * Runs on executorForHttp. The result is always reported, even when the caller has already
     * timed out and will discard it.
     */
    private fun runHttpsProbe(
        ip: InetAddress,
        host: String,
        port: Int,
        timeout: Int,
        metric: HttpMetric,
        latch: CountDownLatch
    ) {
        // 创建探测器
        val probe = HttpSpeedMeasurement()
        // 探测
        val result = probe.sendHttps(ip, sslFactory, host, "/speedtest", "XHS-Android-Probe", port, timeout, timeout)
        // 设置来源
        result.source = "Https-Probe"
        // 上报探测结果
        reporter.trackRequestResult(result)
        // Locks the same metric as the caller's timeout path, so check-then-copy and
        // check-then-fail cannot interleave.
        synchronized(metric) {
            if (latch.count > 0L) {
                // 将探测结果复制到目标对象
                metric.copyFrom(result)
                // 探测结束
                latch.countDown()
            }
        }
    }


    /**
     *  异步TCP Connect请求
     */
    fun asyncProbeByTcp(
        ip: InetAddress, port: Int, host: String, timeout: Int, callback: (SpeedMetric) -> Unit
    ) {
        // Same handoff as asyncProbeByHttps, but with a TcpHandshakeMetric on executorForTcp.
        val latch = CountDownLatch(1)
        XHSLog.i(TAG, "asyncProbeByTcp ip = $ip, port = $port, host = $host, timeout = $timeout")
        val metric = TcpHandshakeMetric().apply {
            try {
                executorForTcp.execute {
                    runTcpProbe(ip, host, port, timeout, this, latch)
                }
            } catch (e: Exception) {
                occurredException(e)
                XYNTLogger.e(TAG, "executorForTcp occurred  Exception trace = ${e.message}")
                latch.countDown()
            }
        }
        try {
            if (!latch.await(timeout.toLong(), TimeUnit.MILLISECONDS)) {
                synchronized(metric) {
                    if (latch.count > 0L) {
                        metric.occurredException(TimeoutException("Probe timeout after $timeout ms"))
                        latch.countDown()
                        XYNTLogger.e(TAG, "[Tcp send comparison] Awaiting too long time exceeding $timeout")
                    }
                }
            }
        } catch (e: InterruptedException) {
            synchronized(metric) {
                metric.occurredException(e)
                latch.countDown()
            }
            XYNTLogger.e(TAG, "[Tcp send comparison] Interrupted while waiting")
        }
        XHSLog.d(TAG, "asyncProbeByTcp, metric = $metric")
        callback(metric)
    }

    /**
     * 运行TCP探测
     */
    private fun runTcpProbe(
        ip: InetAddress, host: String, port: Int, timeout: Int, metric: TcpHandshakeMetric, latch: CountDownLatch
    ) {
        val probe = TcpHandshakeSpeedMeasurement()
        // The single timeout serves as both the read and the connect timeout.
        val result = probe.tcpConnect(ip, host, timeout, timeout, port)

        result.source = "Tcp-Probe"
        // 上报探测结果
        reporter.trackRequestResult(result)
        synchronized(metric) {
            if (latch.count > 0L) {
                // 将探测结果复制到目标对象
                metric.copyFrom(result)
                // 探测结束
                latch.countDown()
            }
        }
    }


    /**
     * HTTP请求群
     * connect调用总超时时间为minimum(ipCount * connTimeout, callTimeOut)
     */
    internal fun compareHttpSpeed(
        inetAddressArray: List<InetAddress>,
        host: String,
        path: String,
        ua: String,
        port: Int = 80,
        readTimeout: Int = 3000,
        connTimeout: Int = 3000,
        callTimeOut: Int = 60000
    ): ArrayList<SpeedMetric> {
        val metrics = CopyOnWriteArrayList<SpeedMetric>()
        // One count per address; an empty list gives count 0, so await returns at once with an
        // empty result.
        val latch = CountDownLatch(inetAddressArray.size)
        // The map result is unused; each index only submits one task.
        inetAddressArray.indices.map {
            executorForHttp.execute {
                metrics.add(
                    HttpSpeedMeasurement().sendHttp(inetAddressArray[it], host, path, ua, port, readTimeout, connTimeout)
                )
                latch.countDown()
            }
        }
        try {
            // Example: 4 addresses, connTimeout 3000, callTimeOut 60000 give min(12000, 60000) =
            // 12000 ms.
            val time = minOf(inetAddressArray.size * connTimeout, callTimeOut).toLong()
            // The boolean is ignored, so on timeout the partial list is returned.
            latch.await(time, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            XYNTLogger.e(TAG, "[Http send comparison] Awaiting too long time exceeding 60s")
        }
        // Copies the list, so workers that finish later cannot change what the caller holds.
        return ArrayList(metrics)
    }

    /**
     * Linear scan that returns the first metric whose socket address has this IP, or null when
     * none matches or none has an address.
     */
    fun getRacedMetrics(ip: InetAddress, imetrics: List<SpeedMetric>): SpeedMetric? {
        imetrics.forEach { metrics ->
            if (metrics.inetSocketAddress?.address == ip) {
                return metrics
            }
        }
        return null
    }


    fun init(httpExecutor: Executor, tcpExecutor: Executor, sslFactory: SSLSocketFactory, reporter: INetworkReporter) {
        // A second call is logged and ignored, so the first set of dependencies stays in place.
        if (isInit()) {
            XHSLog.e(TAG, "SpeedtestHelper has been initialized")
            return
        }
        executorForHttp = httpExecutor
        executorForTcp = tcpExecutor
        this.sslFactory = sslFactory
        this.reporter = reporter
        // Set only after all four fields are assigned, so isInit returning true means they are
        // usable.
        init.compareAndSet(false, true)
    }


    /**
     * TCP测速
     */
    fun ipRacingByTcpConnect(
        ips: List<InetAddress>, port: Int, host: String, readTimeOut: Int, connTimeOut: Int, callTimeOut: Int
    ): ArrayList<SpeedMetric> {
        // TCP-connect counterpart of compareHttpSpeed, with the same latch and time bound but with
        // rejected submissions guarded.
        val imetrics = CopyOnWriteArrayList<SpeedMetric>()
        val latch = CountDownLatch(ips.size)
        ips.indices.forEach {
            try {
                executorForTcp.execute {
                    // TCPHandshake测速
                    val metrics = TcpHandshakeSpeedMeasurement().tcpConnect(ips[it], host, readTimeOut, connTimeOut, port)
                    imetrics.add(metrics)
                    // Set after the add, but on the same object, so the stored metric still gets
                    // this source.
                    metrics.source = "xyhttpdns"
                    XYNTLogger.d(TAG, "Speed racing Host = $host, metrics = $metrics")
                    latch.countDown()
                }
            } catch (e: Exception) {
                XYNTLogger.e(TAG, "executorForHttp occurred  Exception trace = ${e.message}")
                // Counting down for a rejected submission stops the wait from running its full
                // time for a task that will never finish.
                latch.countDown()
            }
        }
        try {
            val time = minOf(ips.size * connTimeOut, callTimeOut).toLong()
            latch.await(time, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            XYNTLogger.e(TAG, "[Tcp connect comparison] Awaiting too long time exceeding 60s")
        }
        return ArrayList(imetrics)
    }

    /**
     * 测速控制
     */
    internal fun ipsRacing(params: RacingParams): ArrayList<SpeedMetric> {
        val metrics = CopyOnWriteArrayList<SpeedMetric>()
        // The latch counts min(ipCount, availableIpCount), but every IP in every group counts
        // down. For example, with ipCount 3 and 5 IPs, the wait ends after any 3 finish, and later
        // results still land in the list until the copy below.
        val latch = CountDownLatch(minOf(params.ipCount, params.availableIpCount))

        params.racingIpGroup.forEach { ips ->
            XYNTLogger.d(TAG, "Speed racing Host = ${params.host}, IpList = $ips")
            ips.indices.forEach { ipIndex ->
                ips[ipIndex].status = true
                // 从缓存中获取测试数据，没有则新测
                val raceMetrics = params.imetrics.takeIf { it.isNotEmpty() }?.let {
                    getRacedMetrics(ips[ipIndex].ip, it)
                }
                when {
                    // 有缓存
                    raceMetrics != null -> {
                        XYNTLogger.d(TAG, "Speed racing Host = ${params.host}, Ip = ${ips[ipIndex].ip}, already tested")
                        // A cached metric counts toward the latch just like a fresh probe.
                        metrics.add(raceMetrics)
                        latch.countDown()
                    }
                    // 无缓存测试
                    else -> {
                        executorForHttp.execute {
                            raceIps(params, ips, ipIndex, metrics, latch)
                        }
                    }
                }
            }
        }
        try {
            // The bound uses ipCount, not the number of IPs actually submitted.
            val time = minOf(params.ipCount * params.connTimeout, params.callTimeOut).toLong()
            latch.await(time, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            XYNTLogger.e(TAG, "[Http send comparison] Awaiting too long time exceeding 60s")
        }
        return ArrayList(metrics)
    }

    /**
     * Runs on executorForHttp for one IP and picks the measurement by params.protocol. An
     * unsupported protocol throws before the countDown, so that IP only releases the wait by
     * timeout.
     */
    private fun raceIps(
        params: RacingParams,
        list: List<RacingIp>,
        ipIndex: Int,
        metrics: CopyOnWriteArrayList<SpeedMetric>,
        latch: CountDownLatch
    ) {
        val result = when (params.protocol) {
            HTTP_PROTOCOL -> HttpSpeedMeasurement().sendHttp(
                list[ipIndex].ip, params.host, params.path, params.ua, params.port, params.readTimeout, params.connTimeout
            )

            HTTPS_PROTOCOL -> HttpSpeedMeasurement().sendHttps(
                list[ipIndex].ip,
                sslFactory,
                params.host,
                params.path,
                params.ua,
                params.port,
                params.readTimeout,
                params.connTimeout
            )

            TCP_PROTOCOL -> TcpHandshakeSpeedMeasurement().tcpConnect(
                list[ipIndex].ip, params.host, params.readTimeout, params.connTimeout, params.port
            )

            else -> throw IllegalArgumentException("Unsupported protocol")
        }
        // Tags the result with the RacingIp's own source.
        result.source = list[ipIndex].source

        // 上报测试结果
        reporter.trackRequestResult(result)
        // 记录测试结果
        if (!result.isExceptionOccurred) {
            metrics.add(result)
        } else {
            XYNTLogger.e(TAG, "Speed racing Host = ${params.host}, Ip = ${list[ipIndex].ip}, Exception = ${result.throwable}")
        }
        // 倒计时
        latch.countDown()
    }

    fun isInit(): Boolean {
        return init.get()
    }

    /**
     * Set once by init and never reset.
     */
    private val init = AtomicBoolean(false)

}
