/*
 * Answers connectivity questions by asking the system ConnectivityManager about the active
 * network, and reads carrier and interface facts from TelephonyManager and NetworkInterface. The
 * connection checks share one helper that gives the active network's capabilities or null, so each
 * check reports false instead of throwing when the application, the service or the network is
 * absent. The string getters return "" instead of null, so callers can compare or concatenate the
 * result without a null check.
 */
package com.lorvodex.utils.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.lorvodex.utils.XYUtilsCenter;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connectivity state of the device.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Null when there is no application, no connectivity service or no active network, or when the
     * lookup throws; every caller treats null as not connected.
     */
    private static NetworkCapabilities capabilities() {
        Context app = XYUtilsCenter.getApplication();
        if (app == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return null;
            Network network = cm.getActiveNetwork();
            return network == null ? null : cm.getNetworkCapabilities(network);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected() {
        NetworkCapabilities c = capabilities();
        // Requires the internet capability, not just any link, because a network can be active
        // without offering it.
        return c != null && c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isAvailable() {
        return isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkCapabilities c = capabilities();
        // Tests the transport, not a capability, so a Wi-Fi link counts here even when it has no
        // internet capability.
        return c != null && c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileData() {
        NetworkCapabilities c = capabilities();
        return c != null && c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static String getNetworkOperatorName() {
        Context app = XYUtilsCenter.getApplication();
        if (app == null) return "";
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service or a null operator name becomes "", which keeps the no-null rule of
        // the string getters.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetworkCountryIso(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkCountryIso() == null ? "" : tm.getNetworkCountryIso();
    }

    /** The first non-loopback address of the device, IPv4 or IPv6. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down, and loopback interfaces, are skipped before any of
                // their addresses are read.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    if (useIPv4 && addr instanceof Inet4Address) return addr.getHostAddress();
                    if (!useIPv4 && addr instanceof Inet6Address) {
                        String s = addr.getHostAddress();
                        // IPv6 host strings can carry a scope suffix after '%'; for example
                        // "fe80::1%wlan0" is returned as "fe80::1".
                        int idx = s.indexOf('%');
                        return idx < 0 ? s : s.substring(0, idx);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface has an address of the requested family, or when enumerating
        // the interfaces throws.
        return "";
    }

    public static String getIPV6Address() {
        return getIPAddress(false);
    }
}
