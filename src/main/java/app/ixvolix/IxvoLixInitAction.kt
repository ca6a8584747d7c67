/*
 * Runs one deferred disk-manager setup step, chosen by the constructor used. The path constructor
 * sets kind 0, and invoke then adds the path to the shared pending-path set while holding that
 * set's lock. The JSON constructor sets kind 1, and invoke parses a string list into the
 * blacklist, then initializes IxvoLix unless the device is blacklisted.
 */
package app.ixvolix

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.utils.XYUtilsCenter
import com.elvatix.disk_manager.XhsDiskManager
import sync.GuardedSet
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantLock

/**
 * Deferred disk-manager setup step: [kind] 0 registers a watched path, any other kind
 * applies the IxvoLix device blacklist and initializes IxvoLix.
 */
class IxvoLixInitAction : () -> Unit {
    @JvmField val kind: Int
    /**
     * Holds the path for kind 0 and the raw blacklist JSON for kind 1.
     */
    @JvmField val value: String?

    constructor(blackDeviceListJson: String?) {
        kind = 1
        value = blackDeviceListJson
    }

    constructor(
        tag: String?,
        path: String?,
        watchRead: Boolean,
        watchWrite: Boolean,
        watchDelete: Boolean,
        recursive: Boolean,
        note: String?
    ) {
        kind = 0
        // Only the path is kept, so invoke cannot see tag, note or the watch flags.
        value = path
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val value = this.value
        when (kind) {
            0 -> {
                DiskPathRegistry.pathMap
                // Wildcard paths are not registered.
                if (value != null && !value.contains("*", false)) {
                    val pending: GuardedSet = DiskPathRegistry.pendingPaths
                    val lock = pending.lock as ReentrantLock
                    // The set is changed only while this lock is held, and finally releases it
                    // even if add throws.
                    lock.lock()
                    try {
                        (pending.items as LinkedHashSet<String?>).add(value)
                    } finally {
                        lock.unlock()
                    }
                }
            }
            else -> {
                // A null or empty JSON string leaves the current blacklist as it is, but the
                // blacklist check below still runs.
                if (value != null && value.length != 0) {
                    val list: List<String> = try {
                        GsonUtils.gson.fromJson(value, object : TypeToken<List<String>>() {}.type)
                    } catch (e: Throwable) {
                        if (XYUtilsCenter.isDebug) {
                            throw e
                        }
                        ArrayList()
                    }
                    XhsDiskManager.ixvoLixBlackDeviceList = list
                }
                val manager = XhsDiskManager
                // A blacklisted device is only logged and never initialized.
                if (!manager.isDeviceInBlackList()) {
                    manager.initIxvoLix()
                } else {
                    Log.d(
                        "XhsDiskManager",
                        "XhsDiskManager.init(), \u5f53\u524d\u8bbe\u5907\u5728\u9ed1\u540d\u5355\u4e2d\uff0c\u4e0d\u8fdb\u884cbyteHook\u7684\u521d\u59cb\u5316"
                    )
                }
            }
        }
    }
}
