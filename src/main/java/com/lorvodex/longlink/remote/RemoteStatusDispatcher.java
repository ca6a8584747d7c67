/*
 * Fans out long-link status events, keyed by bizId, to the listeners registered for that bizId.
 * When the config flag cacheStatusEnabled is set, it also caches the last connection and login
 * status per bizId. Integer codes from the link layer become enum values by position, so code 2
 * becomes CONNECTED or LOGGED_IN. Each kind of state is guarded by the monitor of its listener
 * collection, and listeners are called while that monitor is held. When the service connection
 * drops, the caches are cleared and all listeners are moved back to idle and disconnected states.
 */
package com.lorvodex.longlink.remote;

import com.lorvodex.longlink.GlobalContext;
import com.lorvodex.longlink.LongLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import listeners.ConnectionStatusListener;
import listeners.KickOutListener;
import listeners.LoginStatusListener;
import listeners.NetworkDetectListener;

public final class RemoteStatusDispatcher implements LongLink.LongLinkStatusListener, ServiceConnectionListener {
    /**
     * The maps and list below are static, so they hold state for the whole process rather than for
     * one instance.
     */
    public static final RemoteStatusDispatcher INSTANCE = new RemoteStatusDispatcher();
    /**
     * Listeners per bizId. In this class this map is read under its own monitor, and that monitor
     * also guards connectionStatuses.
     */
    public static final HashMap<String, List<ConnectionStatusListener>> connectionListeners = new HashMap<>();
    public static final HashMap<String, List<LoginStatusListener>> loginListeners = new HashMap<>();
    public static final HashMap<String, List<KickOutListener>> kickOutListeners = new HashMap<>();
    public static final ArrayList<NetworkDetectListener> networkDetectListeners = new ArrayList<>();
    /**
     * Last reported server time per bizId, written under its own monitor.
     */
    public static final HashMap<String, Long> serverTimes = new HashMap<>();
    /**
     * Filled only when cacheStatusEnabled is true, and guarded by the connectionListeners monitor
     * rather than its own.
     */
    public static final HashMap<String, ConnectionStatusListener.ConnectionStatus> connectionStatuses = new HashMap<>();
    /**
     * Same rules as connectionStatuses, but guarded by the loginListeners monitor.
     */
    public static final HashMap<String, LoginStatusListener.LoginStatus> loginStatuses = new HashMap<>();

    /**
     * Caches a connection code for one bizId and then dispatches it. Codes 0 to 4 map to
     * CONNECT_IDLE, CONNECTING, CONNECTED, CONNECT_FAILED and DISCONNECTED in that order, and any
     * other code reaches no listener. A bizId with no registered list is still cached.
     */
    public final void onConnectionStatusChange(String bizId, int code) {
        synchronized (connectionListeners) {
            // Remember the latest status; codes are the enum ordinals.
            if (GlobalContext.INSTANCE.getLongLinkConfig().cacheStatusEnabled) {
                HashMap<String, ConnectionStatusListener.ConnectionStatus> hashMap = connectionStatuses;
                // Linear search for the enum constant whose ordinal equals code; for code 3 the
                // loop stops at index 3 and stores that constant.
                ConnectionStatusListener.ConnectionStatus[] statuses = ConnectionStatusListener.ConnectionStatus.values();
                int length = statuses.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        // With caching on, a code outside the enum's range, such as -1, throws
                        // here before any listener is told. With caching off, the same code is
                        // just skipped below.
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    ConnectionStatusListener.ConnectionStatus connectionStatus = statuses[index];
                    if (connectionStatus.ordinal() == code) {
                        hashMap.put(bizId, connectionStatus);
                        break;
                    }
                    index++;
                }
            }
            // Listeners run inside the lock, so a slow listener holds up every other connection
            // update and any code that synchronizes on this map.
            List<ConnectionStatusListener> list = connectionListeners.get(bizId);
            if (list != null) {
                for (ConnectionStatusListener connectionStatusListener : list) {
                    // The nested checks act as a switch on code, repeated for each listener, so
                    // every listener in the list gets the same status in list order.
                    if (code != 0) {
                        if (code != 1) {
                            if (code != 2) {
                                if (code != 3) {
                                    if (code == 4) {
                                        connectionStatusListener.onConnectionStatusChange(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                                    }
                                } else {
                                    connectionStatusListener.onConnectionStatusChange(ConnectionStatusListener.ConnectionStatus.CONNECT_FAILED);
                                }
                            } else {
                                connectionStatusListener.onConnectionStatusChange(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            }
                        } else {
                            connectionStatusListener.onConnectionStatusChange(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                        }
                    } else {
                        connectionStatusListener.onConnectionStatusChange(ConnectionStatusListener.ConnectionStatus.CONNECT_IDLE);
                    }
                }
            }
        }
    }

    /**
     * Works like onConnectionStatusChange but for login codes: 0 LOGIN_IDLE, 1 LOGGING_IN, 2
     * LOGGED_IN, 3 LOGGING_OUT, 4 LOGGED_OUT. The same throw-on-unknown rule applies when caching
     * is on.
     */
    public final void onLoginStatusChange(String bizId, int code) {
        synchronized (loginListeners) {
            // Remember the latest status; codes are the enum ordinals.
            if (GlobalContext.INSTANCE.getLongLinkConfig().cacheStatusEnabled) {
                HashMap<String, LoginStatusListener.LoginStatus> hashMap = loginStatuses;
                LoginStatusListener.LoginStatus[] statuses = LoginStatusListener.LoginStatus.values();
                int length = statuses.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    LoginStatusListener.LoginStatus loginStatus = statuses[index];
                    if (loginStatus.ordinal() == code) {
                        hashMap.put(bizId, loginStatus);
                        break;
                    }
                    index++;
                }
            }
            List<LoginStatusListener> list = loginListeners.get(bizId);
            if (list != null) {
                for (LoginStatusListener loginStatusListener : list) {
                    if (code != 0) {
                        if (code != 1) {
                            if (code != 2) {
                                if (code != 3) {
                                    if (code == 4) {
                                        loginStatusListener.onLoginStatusChange(LoginStatusListener.LoginStatus.LOGGED_OUT);
                                    }
                                } else {
                                    loginStatusListener.onLoginStatusChange(LoginStatusListener.LoginStatus.LOGGING_OUT);
                                }
                            } else {
                                loginStatusListener.onLoginStatusChange(LoginStatusListener.LoginStatus.LOGGED_IN);
                            }
                        } else {
                            loginStatusListener.onLoginStatusChange(LoginStatusListener.LoginStatus.LOGGING_IN);
                        }
                    } else {
                        loginStatusListener.onLoginStatusChange(LoginStatusListener.LoginStatus.LOGIN_IDLE);
                    }
                }
            }
        }
    }

    /**
     * Only records the latest time, replacing any earlier value; no listener is notified.
     */
    public final void onServerTimeChange(String bizId, long time) {
        synchronized (serverTimes) {
            serverTimes.put(bizId, Long.valueOf(time));
        }
    }

    /**
     * Calls onKickOut on each listener for bizId in list order. Nothing is cached, and an unknown
     * bizId does nothing.
     */
    public final void onKickOut(String bizId) {
        HashMap<String, List<KickOutListener>> hashMap = kickOutListeners;
        synchronized (hashMap) {
            List list = hashMap.get(bizId);
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((KickOutListener) it.next()).onKickOut();
                }
            }
        }
    }

    /**
     * Notifies every network listener, with no bizId filtering, under the list's own monitor.
     */
    public final void onNetworkDetectResult(boolean ok) {
        ArrayList<NetworkDetectListener> arrayList = networkDetectListeners;
        synchronized (arrayList) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((NetworkDetectListener) it.next()).onNetworkDetected();
            }
        }
    }

    /**
     * No work on connect; the caches fill again only through later status-change calls.
     */
    public void onServiceConnected() {
    }

    /**
     * Resets every bizId at once: login listeners first get LOGIN_IDLE, then connection listeners
     * get DISCONNECTED. The two locks are taken one after the other and never nested, so this
     * method never holds both monitors at once.
     */
    public void onServiceDisconnected() {
        synchronized (loginListeners) {
            if (GlobalContext.INSTANCE.getLongLinkConfig().cacheStatusEnabled) {
                // Cleared rather than set to idle, so the map stays empty until the next login
                // code arrives.
                loginStatuses.clear();
            }
            Iterator<List<LoginStatusListener>> it = loginListeners.values().iterator();
            while (it.hasNext()) {
                Iterator<LoginStatusListener> it2 = it.next().iterator();
                while (it2.hasNext()) {
                    it2.next().onLoginStatusChange(LoginStatusListener.LoginStatus.LOGIN_IDLE);
                }
            }
        }
        synchronized (connectionListeners) {
            if (GlobalContext.INSTANCE.getLongLinkConfig().cacheStatusEnabled) {
                connectionStatuses.clear();
            }
            Iterator<List<ConnectionStatusListener>> it3 = connectionListeners.values().iterator();
            while (it3.hasNext()) {
                Iterator<ConnectionStatusListener> it4 = it3.next().iterator();
                while (it4.hasNext()) {
                    it4.next().onConnectionStatusChange(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
            }
        }
    }
}
