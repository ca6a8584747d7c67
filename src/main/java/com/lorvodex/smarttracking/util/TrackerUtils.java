/*
 * Static helpers used by the tracker. They cover argument checks, environment queries (screen size
 * class, locale, time zone, network state, foreground status, current thread), URL trimming,
 * reading a stream to text, login-rule mapping and submitting background work. Work is split
 * between two executors: APM tasks go through executeApm, and everything else goes through
 * execute. Shared static state is one Random and a lazily cached locale string.
 */
package com.lorvodex.smarttracking.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.util.CommonUtils;

import app.envelope.LoginRole;
import app.envelope.NetworkType;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.StringUtils;
import com.lorvodex.utils.core.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

public class TrackerUtils {

    private static final String TAG = "TrackerUtils";

    private static final int LOGIN_RULE_DEFAULT = 0;
    private static final int LOGIN_RULE_VISITOR_PRELOAD = 1; // 未登录，支持预加载
    private static final int LOGIN_RULE_VISITOR_NON_PRELOAD = 2;    // 未登录，不支持预加载
    private static final int LOGIN_RULE_LOGIN = 3;  // 已登录
    /**
     * One Random shared through getRandom. java.util.Random is thread-safe, but threads that call
     * it at the same time contend on its seed.
     */
    private static final Random random = new Random();
    /**
     * Starts empty and is filled on the first getLocal call that sees a default locale. After that
     * the cached value is returned even if the locale changes.
     */
    private static String language = "";

    // APM线程池，用于异步执行APM任务
    private static final ExecutorService apmExecutorServices = ThreadUtils.getSinglePool(1);

    // 除APM之外的异步任务线程池
    private static final ExecutorService trackerExecutorServices = ThreadUtils.getFixedPool(2, 5);

    /**
     * Returns the argument itself when it is already an Application, otherwise its application
     * context. A null argument throws NullPointerException.
     */
    public static Context appContext(Context applicationContext) {
        return applicationContext instanceof Application ? applicationContext :
                applicationContext.getApplicationContext();
    }

    /**
     * Rejects null through checkNull, then a zero-length string, each with an
     * IllegalArgumentException carrying message. A blank string such as " " passes.
     */
    public static void checkEmpty(String s, String message) {
        checkNull(s, message);
        if (s.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Reports instead of throwing: -1 gives true and 0 gives false.
     */
    public static boolean checkNegative(int i, String message) {
        return i < 0;
    }

    public static DeviceForm deviceForm(Context context) {
        // The mask keeps only the size bits of screenLayout and drops the other layout flags
        // packed into the same int.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL: {
                return DeviceForm.SMALL;
            }
            case Configuration.SCREENLAYOUT_SIZE_NORMAL: {
                return DeviceForm.NORMAL;
            }
            case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                return DeviceForm.LARGE;
            }
            // Sizes above LARGE, such as SCREENLAYOUT_SIZE_XLARGE, become XLARGE.
            // SCREENLAYOUT_SIZE_UNDEFINED, which is 0, becomes UNKNOWN.
            default: {
                if (screenLayout > Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    return DeviceForm.XLARGE;
                }

                return DeviceForm.UNKNOWN;
            }
        }
    }

    /**
     * Runs the command on the shared tracker pool, which is separate from the pool that executeApm
     * uses.
     */
    public static void execute(Runnable command) {
        trackerExecutorServices.execute(command);
    }

    public static void executeApm(Runnable command) {
        apmExecutorServices.execute(command);
    }

    public static String formatActivityBackgroundMetricName(String metricName) {
        return CommonUtils.concat("Background#", metricName);
    }

    public static String formatActivityMetricName(String metricName) {
        return CommonUtils.concat("Foreground#", metricName);
    }

    /**
     * A null map gives the empty string, otherwise Map.toString, for example "{page=home}" for one
     * entry.
     */
    public static String formatTraceParams(Map<String, Object> traceParams) {
        if (traceParams == null) {
            return "";
        }
        return traceParams.toString();
    }

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    public static String getCurrentThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * Builds language, hyphen, country once, such as "en-US", or "en-" when the locale has no
     * country. Later calls return the cached value.
     */
    public static String getLocal() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }

        if (StringUtils.isEmpty(language)) {
            language = locale.getLanguage() + "-" + locale.getCountry();
        }

        return language;
    }

    /**
     * Returns a network only if it is both active and connected. Returns null when there is none,
     * when it is not connected, or when the call throws SecurityException because the app lacks
     * the network-state permission.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info;
            }

            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static NetworkType getNetworkType(NetworkInfo info) {
        NetworkType networkType = NetworkType.offline;
        if (info != null) {
            // Type names are lowercased before comparing, so "WIFI" and "wifi" both match. Any
            // other type, such as ethernet, stays offline, the same as a null info.
            String name = info.getTypeName().toLowerCase(Locale.ROOT);
            switch (name) {
                case "mobile": {
                    networkType = NetworkType.mobile;
                    break;
                }
                case "wifi": {
                    networkType = NetworkType.wifi;
                    break;
                }
            }
        }
        return networkType;
    }

    public static Random getRandom() {
        return random;
    }

    /**
     * Joins the zone's short standard-time name and its ID with " :: ". Passing false means the
     * daylight-time name is never used.
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT) + " :: " + tz.getID();
    }

    /**
     * When no default handler is set, getClass throws NullPointerException; that is caught, so the
     * method returns "unknown".
     */
    public static String getUnhandledExceptionHandlerName() {
        String name = "unknown";
        try {
            final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            name = uncaughtExceptionHandler.getClass().getName();
            return name;
        } catch (Exception ignore) {
        }
        return name;
    }

    /**
     * True only when a process with foreground importance has a name equal to the app's package
     * name, so a secondary process whose name has a ":" suffix does not count. A null or empty
     * process list gives false.
     */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) XYUtilsCenter.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList == null || infoList.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (info.processName.equals(XYUtilsCenter.getApp().getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Codes 1, 2 and 3 map to their login roles. Code 0 and every other value keep
     * LoginRole.DEFAULT_38.
     */
    public static LoginRole mappingLoginRole(int loginRule) {
        LoginRole loginRole = LoginRole.DEFAULT_38;
        if (loginRule == LOGIN_RULE_VISITOR_PRELOAD) {
            loginRole = LoginRole.LOGIN_ROLE_VISITOR_PRELOADED;
        } else if (loginRule == LOGIN_RULE_VISITOR_NON_PRELOAD) {
            loginRole = LoginRole.LOGIN_ROLE_VISITOR_NONPRELOADED;
        } else if (loginRule == LOGIN_RULE_LOGIN) {
            loginRole = LoginRole.LOGIN_ROLE_LOGIN;
        }
        return loginRole;
    }

    public static String sanitizeUrl(String url) {
        if (url == null) {
            return null;
        }

        URL parsedUrl;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }

        StringBuffer sanitizedUrl = new StringBuffer();
        sanitizedUrl.append(parsedUrl.getProtocol());
        sanitizedUrl.append("://");
        sanitizedUrl.append(parsedUrl.getHost());
        // getPort returns -1 when the URL names no port, so a default port is left implicit. An
        // explicitly written port such as :443 is kept.
        if (parsedUrl.getPort() != -1) {
            sanitizedUrl.append(":");
            sanitizedUrl.append(parsedUrl.getPort());
        }
        sanitizedUrl.append(parsedUrl.getPath());
        return sanitizedUrl.toString();
    }

    /**
     * Reads the whole stream as text in 8192-char chunks until read returns -1, decoding with the
     * platform default charset. The stream is not closed here, so closing it stays with the
     * caller.
     */
    public static String slurp(InputStream inputStream) throws IOException {
        char[] buffer = new char[8192];
        StringBuilder out = new StringBuilder();
        Reader in = new BufferedReader(new InputStreamReader(inputStream));
        int readCount = 0;
        while ((readCount = in.read(buffer)) >= 0) {
            out.append(buffer, 0, readCount);
        }
        return out.toString();
    }

}
