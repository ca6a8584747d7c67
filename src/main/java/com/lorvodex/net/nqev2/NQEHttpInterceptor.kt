/*
 * Tracks how long OkHttp requests stay in flight by grouping them into time-sliced "buses", and
 * asks for an active-probe score when too many are still open. When NQEManager is initialized and
 * the interceptor config is enabled, each request not marked as a retry is seated on the current
 * bus before it proceeds and removed in a finally block. TrafficBusManager.init starts one
 * repeating task that creates a new bus every interval seconds. Each bus checks its remaining
 * seats after twice the interval and then unregisters itself. Until the first bus exists, getOnBus
 * returns null and requests go untracked.
 */
package com.lorvodex.net.nqev2

import com.lorvodex.net.nqev2.entities.NQEHttpInterceptorConfig
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class NQEHttpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = NQEManager
        // Passes the request straight through untracked when NQEManager is not initialized or the
        // interceptor is disabled.
        if (!(manager.isInit() && manager.configHelper.interceptorConfig().enable)) {
            return chain.proceed(chain.request())
        }
        val request = chain.request()
        val tracker = request.tag(XhsNetOkhttpTracker::class.java)

        // A request whose tracker marks its last trace with retry == 1 proceeds without being
        // seated on any bus.
        if (tracker != null && tracker.lastHttpTrace != null && tracker.lastHttpTrace?.retry == 1) {
            return chain.proceed(request)
        }

        // Only the first call starts the schedule, because compareAndSet lets just one caller win;
        // later calls are no-ops, so the first config fixes the interval.
        TrafficBusManager.init(manager.configHelper.interceptorConfig())
        val bus = TrafficBusManager.getOnBus(request)
        try {
            return chain.proceed(request)
        } catch (e: IOException) {
            throw e
        } finally {
            // Runs on success and on exception alike; a request left seated would count as slow
            // when its bus is checked.
            TrafficBusManager.getOffBus(request, bus)
        }
    }

    object TrafficBusManager {
        private val initState = AtomicBoolean(false)
        /**
         * Holds each bus from its creation until its delayed check removes it.
         */
        private val buss = ConcurrentHashMap<Bus, Int>()
        /**
         * Replaced by the scheduler every interval; callers seat requests on whichever bus is
         * current when they arrive.
         */
        private var currentBus: Bus? = null

        fun init(config: NQEHttpInterceptorConfig) {
            if (initState.compareAndSet(false, true)) {
                // Example: an interval of 0 becomes 5, so a bus is created every 5 s and checked
                // 10 s later, which means two buses are alive at once.
                val interval = if (config.interval <= 0) 5L else config.interval
                ConcurrentUtil.getSchedules().scheduleAtFixedRate({
                    currentBus = createBus()
                    currentBus?.startAndDelayCheck(interval * 2)
                }, 0, interval, TimeUnit.SECONDS)
            }
        }


        private fun createBus(): Bus {
            val bus = Bus(NQEManager.configHelper.interceptorConfig())
            buss[bus] = bus.busID
            return bus
        }

        fun getOnBus(request: Request): Bus? {
            val bus = currentBus
            bus?.sit(request)
            return bus
        }

        fun getOffBus(request: Request, bus: Bus?) {
            bus?.up(request)
        }

        internal fun removeBus(bus: Bus) {
            buss.remove(bus)
        }
    }

    class Bus(val config: NQEHttpInterceptorConfig) {
        /**
         * Taken from a counter shared by all buses, so every bus created in the process gets a
         * distinct ID.
         */
        val busID: Int = shareBusID.getAndIncrement()

        companion object {
            val shareBusID = AtomicInteger(0)
        }


        private val seat = ConcurrentHashMap<Request, Int>()

        private fun delayCount(): Int {
            return seat.size
        }

        fun sit(request: Request) {
            seat[request] = busID
        }

        /**
         * After delayTime seconds, the seats still taken are the requests that have not finished
         * since they boarded this bus.
         */
        fun startAndDelayCheck(delayTime: Long): Future<*> {
            return ConcurrentUtil.getSchedules().schedule(Runnable {
                // Requests still seated after the delay count as slow traffic
                if (delayCount() > config.diffCount) {
                    NQEManager.calcNQEScoreByActiveProbe("NQEHttpInterceptor", true)
                }
                TrafficBusManager.removeBus(this)
            }, delayTime, TimeUnit.SECONDS)
        }

        fun up(request: Request) {
            seat.remove(request)
        }
    }


}
