/*
 * Holds the routing state for one key: the key itself, a group tag from a shared counter, and
 * primary and backup address lists from two sources. Instances can only be built through the
 * secondary constructor, so a constructed value always has a key and a tag. Tags come from one
 * process-wide atomic counter. Values order themselves by key: equal keys compare as 0, and a key
 * that is a sub-key of the other's sorts first.
 */
package com.lorvodex.cloudbursting.entities

import android.os.SystemClock
import com.lorvodex.xhs.log.XHSLog
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger

class CloudBurstingValue private constructor() : Comparable<CloudBurstingValue> {

    companion object {
        /**
         * Shared by all instances. The first generated tag is 1000, because incrementAndGet adds
         * before it returns.
         */
        private val baseIsolateGroupTag = AtomicInteger(999)
        const val DEFAULT_INVALID_GROUP_TAG = 0

        /**
         * Each call returns a new, larger value, even under concurrent use.
         */
        fun generateIsolatedGroupTag(): Int {
            return baseIsolateGroupTag.incrementAndGet()
        }
    }

    var cronetIsolateGroupTag: Int = 0
        private set
    var ips: List<InetAddress> = emptyList()
    var backupIps: List<InetAddress> = emptyList()
    var key: CloudBurstingKey? = null
        private set
    var domainIps: List<InetAddress> = emptyList()
    var domainBackUpIps: List<InetAddress> = emptyList()

    @Volatile
    private var accessTime: Long = -1L

    @Volatile
    private var accessTimeForConnection: Long = -1L

    /**
     * Returns the previously stored time and records the current elapsed time, so the first call
     * returns -1.
     */
    fun lastConnectionAccessTime(): Long {
        val lastTime = accessTimeForConnection
        accessTimeForConnection = SystemClock.elapsedRealtime()
        return lastTime
    }

    /**
     * The primary constructor is private, so this is the only way to create an instance, and it
     * always sets a non-null key.
     */
    constructor(key: CloudBurstingKey, cronetIsolateGroupTag: Int) : this() {
        this.key = key
        this.cronetIsolateGroupTag = cronetIsolateGroupTag
        XHSLog.d("CloudBurstingManager", "$key , $cronetIsolateGroupTag")
    }

    override fun toString(): String {
        return "CloudBurstingValue(cronetIsolateGroupTag=$cronetIsolateGroupTag, key=$key)"
    }

    override fun compareTo(other: CloudBurstingValue): Int {
        if (other == null) return 0
        if (this.key == other.key) return 0
        return if (this.key!!.isSubKeyOf(other.key!!)) {
            -1
        } else 1
    }
}
