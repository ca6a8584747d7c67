/*
 * Abstract base for network-status providers that finds the active Network through
 * ConnectivityManager and sends NetworkInfo changes to registered listeners. The
 * connectivityManager getter falls back to the app's system service. getActiveNetwork tries
 * activeNetwork first and, if that is null, scans allNetworks for an entry that matches
 * activeNetworkInfo. notifyListener compares the old and new snapshots on five fields, and only
 * when at least one differs does it hand copies to each listener through ConcurrentUtil. The
 * listener list and the dispatch handler live in the companion object, so every subclass instance
 * shares them.
 */
package com.lorvodex.net.statusv2.facade

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.HandlerThread
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.net.statusv2.entities.NetworkInfo
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.utils.XYUtilsCenter
import java.util.concurrent.CopyOnWriteArrayList

abstract class INetStatus : INetStatusProvider, INetSignalStrengthProvider, IPStackFacade, CommonTypeFacade {
    open fun tag(): String = "INetStatus"

    abstract fun dump(): String

    abstract fun getDumpInfo(): Map<String, String>

    abstract fun getNetId(): String?

    abstract fun isConnected(): Boolean?

    // Falls back to the system service when no manager was set; the lookup result is not stored.
    var connectivityManager: ConnectivityManager? = null
       get() {
           // A manager assigned to the backing field is returned as is, and only a null field
           // triggers the lookup.
           var manager = field
           if (manager == null) {
               try {
                   // If applicationContext is null or the service is not a ConnectivityManager,
                   // manager stays null and the getter returns null.
                   val service = XYUtilsCenter.getApp().applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE)
                   if (service is ConnectivityManager) {
                       manager = service
                   }
               } catch (e: Exception) {
                   // The exception is logged and swallowed, so callers see null rather than a
                   // throw.
                   XYNTLogger.e(tag(), "getConnectivityManager Failed:$e")
               }
           }
           return manager
       }

    /**
     * Returns the first listed Network whose NetworkInfo equals the active one on type, subtype
     * and extraInfo. For example, with active type 1 and subtype 0, the first network whose info
     * also has type 1, subtype 0 and equal extraInfo wins.
     */
    private fun getActiveNetworkOnLollipop(): Network? {
        try {
            val active = connectivityManager?.activeNetworkInfo
            connectivityManager?.allNetworks?.forEach { network ->
                val info = try {
                    connectivityManager?.getNetworkInfo(network)
                } catch (e: NullPointerException) {
                    XYNTLogger.e(tag(), "ConnectivityManager#getNetworkInfo occurred NPE")
                    null
                }
                // When activeNetworkInfo is null, every network is skipped and the method ends up
                // returning null.
                if (active == null || info == null) {
                    return@forEach
                }
                if (info.type == active.type && info.subtype == active.subtype && info.extraInfo == active.extraInfo) {
                    // This is a non-local return that leaves the whole method from inside forEach.
                    return network
                }
            }
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "getActiveNetworkOnLollipop: ${e}")
            // Other exceptions are logged and rethrown to the caller.
            throw e
        }
        XYNTLogger.d(tag(), "XYNetworkConnManager#getActivityNetworkOnLollipop result is null.")
        return null
    }

    @Throws(Exception::class)
    fun getActiveNetwork(): Network? {
        var network: Network?
        try {
            network = connectivityManager?.activeNetwork
        } catch (e: Exception) {
            XYNTLogger.e(tag(), "connectivityManager?.activeNetwork ${e}")
            // The exception is rethrown, which is why the method is marked @Throws.
            throw e
        }
        // The fallback also runs when connectivityManager is null, and in that case it returns
        // null too.
        if (network == null) {
            network = getActiveNetworkOnLollipop()
            XYNTLogger.d(tag(), "ConnectivityManager#activeNetwork result is null")
        }
        return network
    }

    internal fun notifyListener(old: NetworkInfo?, new: NetworkInfo) {
        var changeConnect = false
        // When old is null, each comparison checks null against the new field, so a change is
        // reported unless that field is itself null.
        if (old?.isConnected != new.isConnected) {
            changeConnect = true
        }

        var changeVPN = false
        if (old?.isWithVPN != new.isWithVPN) {
            changeVPN = true
        }

        var changeNetType = false
        if (old?.netType != new.netType) {
            changeNetType = true
        }

        var changeNetSubType = false
        if (old?.netSubType != new.netSubType) {
            changeNetSubType = true
        }

        var changeIpStack = false
        if (old?.ipStack != new.ipStack) {
            changeIpStack = true
        }

        // If all five fields are unchanged, no listener is called.
        if (!changeConnect && !changeVPN && !changeNetType && !changeNetSubType && !changeIpStack) {
            return
        }
        XYNTLogger.d(tag(), "NotifyListener,old:$old,new:$new,CurrentNetStatus(${NetStatusManager.isConnected()},$changeConnect,$changeVPN,$changeNetType,$changeNetSubType,$changeIpStack)")
        // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during this
        // loop do not affect the current round.
        listeners.forEach {
            ConcurrentUtil.execute {
                // deepCopy runs inside the posted task, so the copies are taken when the task
                // executes rather than when it is queued.
                it.onNetworkInfoChange(old?.deepCopy(), new.deepCopy())
            }
        }
    }

    companion object {
        /**
         * The thread is started as soon as the companion object is initialized.
         */
        private val launchThread = HandlerThread("StatusDispatchHandler").apply {
            start()
        }
        internal val statusDispatchHandler = Handler(launchThread.looper)
        /**
         * This list is shared by all INetStatus instances.
         */
        internal val listeners = CopyOnWriteArrayList<NetworkInfoChangeListener>()
    }
}
