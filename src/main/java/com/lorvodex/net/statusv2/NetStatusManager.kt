/*
 * A singleton front for network status queries that forwards each query to a platform-specific
 * manager once one exists, and otherwise to the inherited backUp. init only posts initSync onto
 * INetStatus.statusDispatchHandler, so until that task runs every query is answered by backUp.
 * initSync chooses NewAPINetStatusManager when isUponAndroidO() is true, otherwise
 * BroadcastReceiverNetStatusManager, then initializes it. onHttpSuccess has no fallback and does
 * nothing before initSync. The two experiment flags are plain state that nothing in this object
 * reads.
 */
package com.lorvodex.net.statusv2

import android.content.Context

import com.lorvodex.net.statusv2.enumeration.IPStack
import com.lorvodex.net.statusv2.enumeration.NetSubType
import com.lorvodex.net.statusv2.enumeration.NetType
import com.lorvodex.net.statusv2.facade.INetStatus
import com.lorvodex.net.statusv2.facade.INetStatusObserver

object NetStatusManager : AbsNetStatusManager(), INetStatusObserver {
    /**
     * Null until initSync runs; while null, every query falls through to backUp.
     */
    private var realManager: AbsNetStatusManager? = null

    override fun dump(): String {
        // The return inside let leaves the function early, so backUp is consulted only when
        // realManager is null; the other query methods follow the same pattern.
        realManager?.let { return it.dump() }
        return backUp.dump()
    }

    override fun getDumpInfo(): Map<String, String> {
        realManager?.let { return it.getDumpInfo() }
        return backUp.getDumpInfo()
    }

    override fun getIPStack(): IPStack? {
        realManager?.let { return it.getIPStack() }
        return backUp.getIPStack()
    }

    override fun getNetId(): String? {
        realManager?.let { return it.getNetId() }
        return backUp.getNetId()
    }

    override fun getNetSubType(): NetSubType? {
        realManager?.let { return it.getNetSubType() }
        return backUp.getNetSubType()
    }

    override fun getNetType(): NetType? {
        realManager?.let { return it.getNetType() }
        return backUp.getNetType()
    }

    /*
     * 初始化方法异步执行
     */
    override fun init(context: Context) {
        // Returns at once; a query made right after init is still answered by backUp until the
        // posted initSync has run.
        INetStatus.statusDispatchHandler.post { initSync(context) }
    }

    /**
     * Runs on the caller's thread. A second call replaces realManager with a new instance and
     * initializes that one.
     */
    fun initSync(context: Context) {
        // realManager is assigned before its init runs, so from this point queries go to the new
        // manager even while its init is still in progress.
        realManager = if (isUponAndroidO()) {
            NewAPINetStatusManager()
        } else {
            BroadcastReceiverNetStatusManager()
        }
        realManager?.init(context)
    }

    override fun is2G(): Boolean? {
        realManager?.let { return it.is2G() }
        return backUp.is2G()
    }

    override fun is3G(): Boolean? {
        realManager?.let { return it.is3G() }
        return backUp.is3G()
    }

    override fun is4G(): Boolean? {
        realManager?.let { return it.is4G() }
        return backUp.is4G()
    }

    override fun is5G(): Boolean? {
        realManager?.let { return it.is5G() }
        return backUp.is5G()
    }

    override fun isConnected(): Boolean? {
        realManager?.let { return it.isConnected() }
        return backUp.isConnected()
    }

    override fun isIPv4AndIPv6Stack(): Boolean? {
        realManager?.let { return it.isIPv4AndIPv6Stack() }
        return backUp.isIPv4AndIPv6Stack()
    }

    override fun isMobile(): Boolean? {
        realManager?.let { return it.isMobile() }
        return backUp.isMobile()
    }

    override fun isOnlyIPv4Stack(): Boolean? {
        realManager?.let { return it.isOnlyIPv4Stack() }
        return backUp.isOnlyIPv4Stack()
    }

    override fun isOnlyIPv6Stack(): Boolean? {
        realManager?.let { return it.isOnlyIPv6Stack() }
        return backUp.isOnlyIPv6Stack()
    }

    override fun isWiFi(): Boolean? {
        realManager?.let { return it.isWiFi() }
        return backUp.isWiFi()
    }

    /**
     * Defaults to false and is only read and written through the two accessors below; no query
     * here consults it.
     */
    private var expNetSubType = false

    fun getNetSubTypeExp(): Boolean = expNetSubType

    fun setSetSubTypeExp(state: Boolean) {
        expNetSubType = state
    }

    /**
     * Unlike the queries this has no backUp path, so the signal is dropped if it arrives before
     * initSync.
     */
    override fun onHttpSuccess() {
        realManager?.onHttpSuccess()
    }

    override fun isWithVPN(): Boolean? {
        realManager?.let { return it.isWithVPN() }
        return backUp.isWithVPN()
    }

    /**
     * Public flag defaulting to false; not read anywhere in this object.
     */
    var expState = false

}
