/*
 * Sends one HTTP GET probe with OkHttp to NetRecoverManager.getProbeUrl, carrying a User-Agent
 * built from device and app details plus a ProbeSource suffix. The base agent is built once and
 * cached in AppInfoUtils.userAgent, as is the screen resolution in AppInfoUtils.screenResolution,
 * so later runs reuse both. Timeouts come from NetRecoverManager.config. A reply with status
 * 100–599 that arrives within getCallDurationCanRecover notifies NetRecoverManager's listeners
 * with source "probe".
 */
package net.weldeza;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppInfoUtils;

import logging.Logger2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import tasks.Task;

public final class NetRecoverUaProbe extends Task {
    public NetRecoverUaProbe() {
        super("netRecoverProbe", null, 2, null);
    }

    @Override
    public final void execute() {
        try {
            StringBuilder sb = new StringBuilder();
            String userAgent;
            // The agent is rebuilt only while the cached value is empty; once it is stored below,
            // later probes take the else branch.
            if (TextUtils.isEmpty(AppInfoUtils.userAgent)) {
                // The runtime's default agent forms the prefix; if the property is unset, append
                // writes the text null in its place.
                String httpAgent = System.getProperty("http.agent");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(httpAgent);
                sb2.append(" Resolution/");
                Application application = XYUtilsCenter.getApp();
                String resolution;
                // Without an Application the resolution part stays empty, giving "Resolution/
                // Version/...".
                if (application == null) {
                    resolution = "";
                } else if (!TextUtils.isEmpty(AppInfoUtils.screenResolution)) {
                    resolution = AppInfoUtils.screenResolution;
                } else {
                    // useRealScreenSize selects the full physical display size from getRealSize;
                    // otherwise the size comes from the resources' DisplayMetrics.
                    if (XYUtilsCenter.useRealScreenSize) {
                        WindowManager windowManager = (WindowManager) XYUtilsCenter.getApp().getSystemService("window");
                        int[] size;
                        // A missing WindowManager or Display gives "0*0" instead of failing.
                        if (windowManager == null) {
                            size = new int[]{0, 0};
                        } else {
                            Display display = windowManager.getDefaultDisplay();
                            if (display == null) {
                                size = new int[]{0, 0};
                            } else {
                                Point point = new Point();
                                display.getRealSize(point);
                                size = new int[]{point.x, point.y};
                            }
                        }
                        // Stored as width*height, e.g. "1080*2400", and cached so later builds
                        // skip the lookup.
                        AppInfoUtils.screenResolution = size[0] + "*" + size[1];
                    } else {
                        Context context = XYUtilsCenter.getApp();
                        AppInfoUtils.screenResolution = context.getResources().getDisplayMetrics().widthPixels + "*"
                                + XYUtilsCenter.getApp().getResources().getDisplayMetrics().heightPixels;
                    }
                    resolution = AppInfoUtils.screenResolution;
                }
                sb2.append(resolution);
                // Used twice: after "Version/" and again after the app name at the end.
                String appVersion = AppInfoUtils.getVersionName(XYUtilsCenter.getApp());
                sb2.append(" Version/");
                sb2.append(appVersion);
                sb2.append(" Build/");
                sb2.append(AppInfoUtils.getVersionCode(XYUtilsCenter.getApp()));
                sb2.append(" Device/(");
                sb2.append(Build.MANUFACTURER);
                sb2.append(";");
                sb2.append(Build.MODEL);
                sb2.append(") ");
                PackageManager packageManager = XYUtilsCenter.getApp().getPackageManager();
                String packageName = XYUtilsCenter.getApp().getPackageName();
                String appName = "";
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, which is required for metaData to
                    // be filled in.
                    Bundle metaData = packageManager.getApplicationInfo(packageName, 128).metaData;
                    Object metaValue = metaData == null ? null : metaData.get("com.lorvodex.net.user_agent.app_name");
                    appName = metaValue == null ? "" : String.valueOf(metaValue);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package is only logged; appName stays empty and the default below
                    // applies.
                    Logger2.error("MetaDataUtils", "Application meta-data not found", e);
                }
                // An empty or absent meta-data value falls back to "discover", giving e.g.
                // "<http.agent> Resolution/1080*2400 Version/7.1 Build/71 Device/(Maker;Model)
                // discover/7.1".
                sb2.append(TextUtils.isEmpty(appName) ? "discover" : appName);
                sb2.append("/");
                sb2.append(appVersion);
                userAgent = sb2.toString();
                // Header values may only hold printable ASCII; everything else becomes '?'
                if (userAgent != null && userAgent.length() != 0) {
                    int length = userAgent.length();
                    int index = 0;
                    while (index < length) {
                        // The scan stops at the first code point outside 32–126; if none is found,
                        // the string is kept as it is without copying.
                        int codePoint = userAgent.codePointAt(index);
                        if (codePoint > 31 && codePoint < 127) {
                            index += Character.charCount(codePoint);
                            continue;
                        }
                        Buffer buffer = new Buffer();
                        buffer.writeUtf8(userAgent, 0, index);
                        buffer.writeUtf8CodePoint(63);
                        int next = index + Character.charCount(codePoint);
                        while (next < length) {
                            int nextCodePoint = userAgent.codePointAt(next);
                            buffer.writeUtf8CodePoint(nextCodePoint > 31 && nextCodePoint < 127 ? nextCodePoint : 63);
                            next += Character.charCount(nextCodePoint);
                        }
                        userAgent = buffer.readUtf8();
                        // The inner loop has already handled the rest of the string, so the outer
                        // scan ends.
                        break;
                    }
                }
                // The sanitized agent is cached, so the cleanup runs only on the build that fills
                // the cache.
                AppInfoUtils.userAgent = userAgent;
            } else {
                userAgent = AppInfoUtils.userAgent;
            }
            sb.append(userAgent);
            // The suffix is added per request and is never stored in the cache, so it cannot pile
            // up across probes.
            sb.append(" ProbeSource/network_transition");
            String headerValue = sb.toString();
            // Request.Builder defaults to GET; the header value is the cached agent plus the
            // suffix.
            Request request = new Request.Builder().url(NetRecoverManager.getProbeUrl()).addHeader("User-Agent", headerValue).build();
            long currentTimeMillis = System.currentTimeMillis();
            long probeTimeout = NetRecoverManager.config.getProbeTimeout();
            // A new client is built for each probe, with all three timeouts set to getProbeTimeout
            // milliseconds. execute blocks this task's thread until a reply arrives or an
            // exception is thrown.
            Response response = new OkHttpClient.Builder().connectTimeout(probeTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(probeTimeout, TimeUnit.MILLISECONDS).writeTimeout(probeTimeout, TimeUnit.MILLISECONDS)
                    .build().newCall(request).execute();
            long cost = System.currentTimeMillis() - currentTimeMillis;
            Logger2.log("NetRecoverCbMgr", "onProbe end，cost : " + cost + ", code: " + response.code() + "，result, " + response);
            // The response is closed right after logging; code() still works afterwards because
            // the status was read with the headers.
            response.close();
            // Any status from 100 to 599 proves the network is reachable, if it came within
            // getCallDurationCanRecover.
            if (response.code() >= 100 && response.code() <= 599 && cost <= NetRecoverManager.config.getCallDurationCanRecover()) {
                // Even a 503 qualifies, since any reply shows the server was reached; a 404
                // arriving after 1500 ms against a 1000 ms limit does not.
                NetRecoverManager.notifyListeners("probe");
                return;
            }
            NetRecoverManager.config.getProbeInterval();
            throw null;
        } catch (Throwable th) {
            // Any failure while building the header or request, or sending it, ends up here and is logged.
            Logger2.log("NetRecoverCbMgr", "onProbe error，exception:" + th);
            NetRecoverManager.config.getProbeInterval();
            throw null;
        }
    }
}
