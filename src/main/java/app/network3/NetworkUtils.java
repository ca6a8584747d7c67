/*
 * Network diagnostics helpers. resolveWithTiming resolves a host and returns a map holding the
 * address array under "remoteInet" and the elapsed milliseconds as a string under "useTime".
 * getNetworkType reports the active connection as WIFI, WAP, 2G, 3G or 4G, or as UNKNOWN when
 * nothing is connected.
 */
package app.network3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorvodex.utils.core.CoreFlags;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public final class NetworkUtils {
    public static HashMap resolveWithTiming(String host) {
        HashMap hashMap = new HashMap();
        InetAddress[] addresses = null;
        long startTime = 0;
        String useTime = null;
        try {
            try {
                startTime = System.currentTimeMillis();
                addresses = InetAddress.getAllByName(host);
            } catch (UnknownHostException e) {
                // On a failed lookup the elapsed time is still recorded, so callers can see how
                // long the failure took.
                useTime = "" + (System.currentTimeMillis() - startTime);
                e.printStackTrace();
                hashMap.put("remoteInet", null);
            }
            if (addresses == null) {
                return hashMap;
            }
            useTime = "" + (System.currentTimeMillis() - startTime);
            hashMap.put("remoteInet", addresses);
            return hashMap;
        } finally {
            // The finally block runs after the return value is chosen, but it writes into that
            // same map, so the caller always sees both keys. After a lookup that took 35 ms the
            // map holds the addresses and "35". If an exception other than UnknownHostException
            // escapes, useTime is null.
            hashMap.put("remoteInet", addresses);
            hashMap.put("useTime", useTime);
        }
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return "ConnectivityManager not found";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        String str = "UNKNOWN";
        // Without an active, connected network the result stays "UNKNOWN".
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            String typeName = activeNetworkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                str = "WIFI";
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                // On mobile data, a set proxy host gives "WAP" and skips the radio type check.
                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    int coreState = CoreFlags.state;
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    // Uses the TelephonyManager network type codes. With no TelephonyManager the
                    // code is 0, and the result stays "UNKNOWN".
                    switch (telephonyManager == null ? 0 : telephonyManager.getNetworkType()) {
                        case 0:
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            str = "2G";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            str = "3G";
                            break;
                        // Any code not listed, such as 13, counts as "4G".
                        default:
                            str = "4G";
                            break;
                    }
                } else {
                    str = "WAP";
                }
            } else {
                // Connected networks that are neither WIFI nor MOBILE give null, not "UNKNOWN".
                str = null;
            }
        }
        return str;
    }
}
