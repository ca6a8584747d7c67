/*
 * Fans out link events to listeners registered per tunnel: connection status, login status and
 * kick-out, plus network-detect results that go to every listener regardless of tunnel.
 * Registration turns a bizId into a tunnel name with LongLink.getTunnelName, so bizIds that share
 * a tunnel share one listener list. Each listener collection is guarded by its own monitor, and
 * listeners are called while that monitor is held. When GlobalContext.longLinkConfig.listenerFix
 * is set, the last connection and login status of each tunnel is cached and replayed to listeners
 * as they register. Per-tunnel server time offsets are also kept here and applied in
 * getServerTime.
 */
package com.lorvodex.longlink.remote

import com.lorvodex.longlink.GlobalContext
import com.lorvodex.longlink.LongLink
import com.lorvodex.longlink.callback.ConnectionStatusListener
import com.lorvodex.longlink.callback.KickOutListener
import com.lorvodex.longlink.callback.LoginStatusListener
import com.lorvodex.longlink.callback.NetworkDetectListener

/**
 * Receives raw events from LongLink and service connect/disconnect events, and turns them into
 * typed listener calls.
 */
internal object TunnelStatusManager: LongLink.LongLinkStatusListener, ServiceStatusListener {

    // 连接状态：未连接、连接中、已连接、连接失败、连接断开
    private const val CONNECT_IDLE = 0 // 未连接
    /**
     * Raw ints from onConnectionStatusChange; a value outside 0..4 matches no branch, so listeners
     * get no call for it.
     */
    private const val CONNECTING = 1   // 连接中
    private const val CONNECTED = 2    // 已连接
    private const val CONNECT_FAILED  = 3 // 连接失败
    private const val DISCONNECTED = 4 // 连接断开

    // 登录状态：
    private const val LOGIN_IDLE = 0 // 登录初始状态
    /**
     * Raw ints from onLoginStatusChange, handled the same way as the connection values above.
     */
    private const val LOGGING_IN = 1  // 登录中
    private const val LOGGED_IN = 2 // 已登录
    private const val LOGGING_OUT = 3 // 登出中
    private const val LOGGED_OUT = 4 // 登出完成

    private val connectionStatusListenerMap: MutableMap<String, MutableList<ConnectionStatusListener>> = HashMap()
    private val loginStatusListenerMap: MutableMap<String, MutableList<LoginStatusListener>> = HashMap()
    private val kickOutStatusListenerMap: MutableMap<String, MutableList<KickOutListener>> = HashMap()
    /**
     * Not keyed by tunnel: every network-detect result goes to all of these listeners.
     */
    private val networkDetectResultListenerList: MutableList<NetworkDetectListener> = ArrayList()

    /**
     * Tunnel name to the gap in milliseconds added to local time; guarded by its own monitor.
     */
    private val serverTimeMap = HashMap<String, Long>()

    // 缓存Tunnel的状态
    private val connectionStatusMap = HashMap<String, ConnectionStatusListener.Status>()
    private val loginStatusMap = HashMap<String, LoginStatusListener.Status>()

    fun getServerTime(bizId: String): Long {
        synchronized(serverTimeMap) {
            // Looks up by tunnel name, matching the key that onServerTimeChange stores.
            val offset = serverTimeMap[LongLink.getTunnelName(bizId)]
            if (offset != null) {
                // E.g. local time 1,000,000 with gap 1,500 gives 1,001,500; a negative gap moves
                // the result back.
                return System.currentTimeMillis() + offset
            }
            // No gap reported yet for this tunnel, so local time is returned unchanged.
            return System.currentTimeMillis()
        }
    }

    override fun onConnectionStatusChange(tunnelName: String, status: Int) {
        synchronized(connectionStatusListenerMap) {
            // Cached before fan-out so a listener registering after this event gets the new status
            // replayed.
            if (GlobalContext.longLinkConfig.listenerFix) {
                // 缓存状态
                connectionStatusMap[tunnelName] = ConnectionStatusListener.Status.fromInt(status)
            }
            // Tunnels with no registered listeners are skipped, though the status is still cached
            // when listenerFix is on.
            val listenerList: List<ConnectionStatusListener>? = connectionStatusListenerMap[tunnelName]
            listenerList?.forEach {
                when(status) {
                    CONNECT_IDLE -> it.onConnectionStatusChange(ConnectionStatusListener.Status.CONNECT_IDLE)
                    CONNECTING -> it.onConnectionStatusChange(ConnectionStatusListener.Status.CONNECTING)
                    CONNECTED -> it.onConnectionStatusChange(ConnectionStatusListener.Status.CONNECTED)
                    CONNECT_FAILED -> it.onConnectionStatusChange(ConnectionStatusListener.Status.CONNECT_FAILED)
                    DISCONNECTED -> it.onConnectionStatusChange(ConnectionStatusListener.Status.DISCONNECTED)
                }
            }
        }
    }

    /**
     * Kick-out has no status value and no cache, so a listener registered later is not told of a
     * past kick-out.
     */
    override fun onKickOut(tunnelName: String) {
        synchronized(kickOutStatusListenerMap) {
            val listenerList: List<KickOutListener>? = kickOutStatusListenerMap[tunnelName]
            listenerList?.forEach {
                it.onKickOut()
            }
        }
    }

    override fun onLoginStatusChange(tunnelName: String, status: Int) {
        synchronized(loginStatusListenerMap) {
            if (GlobalContext.longLinkConfig.listenerFix) {
                // 缓存状态
                loginStatusMap[tunnelName] = LoginStatusListener.Status.fromInt(status)
            }
            val listenerList: List<LoginStatusListener>? = loginStatusListenerMap[tunnelName]
            listenerList?.forEach {
                when(status) {
                    LOGIN_IDLE -> it.onLoginStatusChange(LoginStatusListener.Status.LOGIN_IDLE)
                    LOGGING_IN -> it.onLoginStatusChange(LoginStatusListener.Status.LOGGING_IN)
                    LOGGED_IN -> it.onLoginStatusChange(LoginStatusListener.Status.LOGGED_IN)
                    LOGGING_OUT -> it.onLoginStatusChange(LoginStatusListener.Status.LOGGING_OUT)
                    LOGGED_OUT -> it.onLoginStatusChange(LoginStatusListener.Status.LOGGED_OUT)
                }
            }
        }
    }

    override fun onNetworkDetectResult(available: Boolean) {
        synchronized(networkDetectResultListenerList) {
            networkDetectResultListenerList.forEach {
                it.onNetworkDetectResult(available)
            }
        }
    }

    /**
     * Replaces any earlier gap for this tunnel; the latest report wins.
     */
    override fun onServerTimeChange(tunnelName: String, gap: Long) {
        synchronized(serverTimeMap) {
            serverTimeMap[tunnelName] = gap
        }
    }

    /**
     * Pushes a reset to every tunnel's listeners: login goes to LOGIN_IDLE first, then connection
     * goes to DISCONNECTED. The two locks are taken one after the other, never together. Kick-out
     * listeners, network listeners and server time gaps are left untouched.
     */
    override fun onServiceDisconnected() {
        synchronized(loginStatusListenerMap) {
            // Clearing the cache makes later registrants replay the default idle states, not stale
            // ones.
            if (GlobalContext.longLinkConfig.listenerFix) {
                loginStatusMap.clear()
            }
            loginStatusListenerMap.values.forEach {
                it.forEach {
                    it.onLoginStatusChange(LoginStatusListener.Status.LOGIN_IDLE)
                }
            }
        }
        synchronized(connectionStatusListenerMap) {
            if (GlobalContext.longLinkConfig.listenerFix) {
                connectionStatusMap.clear()
            }
            connectionStatusListenerMap.values.forEach {
                it.forEach {
                    it.onConnectionStatusChange(ConnectionStatusListener.Status.DISCONNECTED)
                }
            }
        }
    }

    /**
     * Nothing is restored on connect; fresh statuses arrive through the LongLink callbacks.
     */
    override fun onServiceConnected() {
    }

    /**
     * The lock covers the lookup, insert and replay, so a status change cannot slip in between
     * them.
     */
    fun registerConnectionStatusListener(bizId: String, listener: ConnectionStatusListener) {
        synchronized(connectionStatusListenerMap) {
            val tunnelName = LongLink.getTunnelName(bizId)
            var listenerList: MutableList<ConnectionStatusListener>? = connectionStatusListenerMap[tunnelName]
            if (listenerList == null) {
                listenerList = ArrayList()
                connectionStatusListenerMap[tunnelName] = listenerList
            }
            // Duplicates are found by equals, so registering the same listener twice adds it only
            // once.
            if (!listenerList.contains(listener)) {
                listenerList.add(listener)
            }
            // 监听器bug修复，就绪态立刻补发状态
            if (GlobalContext.longLinkConfig.listenerFix) {
                // Replays the cached status, or CONNECT_IDLE if none is cached yet; this runs even
                // when the listener was already in the list.
                listener.onConnectionStatusChange(connectionStatusMap[tunnelName] ?: ConnectionStatusListener.Status.CONNECT_IDLE)
            }
        }
    }

    /**
     * Same per-tunnel list handling as connection listeners, but with no replay on register.
     */
    fun registerKickOutListener(bizId: String, listener: KickOutListener) {
        synchronized(kickOutStatusListenerMap) {
            val tunnelName = LongLink.getTunnelName(bizId)
            var listenerList: MutableList<KickOutListener>? = kickOutStatusListenerMap[tunnelName]
            if (listenerList == null) {
                listenerList = ArrayList()
                kickOutStatusListenerMap[tunnelName] = listenerList
            }
            if (!listenerList.contains(listener)) {
                listenerList.add(listener)
            }
        }
    }

    fun registerLoginStatusListener(bizId: String, listener: LoginStatusListener) {
        synchronized(loginStatusListenerMap) {
            val tunnelName = LongLink.getTunnelName(bizId)
            var listenerList: MutableList<LoginStatusListener>? = loginStatusListenerMap[tunnelName]
            if (listenerList == null) {
                listenerList = ArrayList()
                loginStatusListenerMap[tunnelName] = listenerList
            }
            if (!listenerList.contains(listener)) {
                listenerList.add(listener)
            }
            // 监听器bug修复，就绪态立刻补发状态
            if (GlobalContext.longLinkConfig.listenerFix) {
                // Replays the cached login status, or LOGIN_IDLE if none is cached yet.
                listener.onLoginStatusChange(loginStatusMap[tunnelName] ?: LoginStatusListener.Status.LOGIN_IDLE)
            }
        }
    }

    fun registerNetworkDetectListener(listener: NetworkDetectListener) {
        synchronized(networkDetectResultListenerList) {
            if (!networkDetectResultListenerList.contains(listener)) {
                networkDetectResultListenerList.add(listener)
            }
        }
    }

    /**
     * Does nothing if the tunnel has no list or the listener is not in it; an emptied list stays
     * in the map.
     */
    fun unregisterConnectionStatusListener(bizId: String, listener: ConnectionStatusListener) {
        synchronized(connectionStatusListenerMap) {
            val tunnelName = LongLink.getTunnelName(bizId)
            val listenerList: MutableList<ConnectionStatusListener>? = connectionStatusListenerMap[tunnelName]
            listenerList?.remove(listener)
        }
    }

    fun unregisterKickOutListener(bizId: String, listener: KickOutListener) {
        synchronized(kickOutStatusListenerMap) {
            val tunnelName = LongLink.getTunnelName(bizId)
            val listenerList: MutableList<KickOutListener>? = kickOutStatusListenerMap[tunnelName]
            listenerList?.remove(listener)
        }
    }

    fun unregisterLoginStatusListener(bizId: String, listener: LoginStatusListener) {
        synchronized(loginStatusListenerMap) {
            val tunnelName = LongLink.getTunnelName(bizId)
            val listenerList: MutableList<LoginStatusListener>? = loginStatusListenerMap[tunnelName]
            listenerList?.remove(listener)
        }
    }

    fun unregisterNetworkDetectListener(listener: NetworkDetectListener) {
        synchronized(networkDetectResultListenerList) {
            networkDetectResultListenerList.remove(listener)
        }
    }
}
