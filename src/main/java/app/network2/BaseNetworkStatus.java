/*
 * Base for network-status classes. It shares a listener list and a Handler on a dedicated
 * "StatusDispatchHandler" thread, and looks up the system ConnectivityManager through the
 * application context.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorvodex.utils.XYUtilsCenter;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseNetworkStatus {
    public static final CopyOnWriteArrayList<Object> LISTENERS = new CopyOnWriteArrayList<>();
    public static final Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("StatusDispatchHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns null when the app context is missing, when the service is not a ConnectivityManager,
     * or when the lookup throws; in the last case onConnectivityError is called first.
     */
    public final ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager = null;
        Object systemService;
        try {
            Context applicationContext = XYUtilsCenter.getApp().getApplicationContext();
            if (applicationContext != null) {
                systemService = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            } else {
                systemService = null;
            }
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
        } catch (Exception e) {
            onConnectivityError();
            e.toString();
        }

        return connectivityManager;
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void onConnectivityError() {
    }
}
