/*
 * Holds process-wide static state for the utils: the Application, the debug flags, a host listener
 * and one lifecycle callback object that tracks started activities and the foreground state. init
 * registers that callback on the Application once, moving it when a different Application is
 * passed. isAppForeground, getTopActivityOrApp and getActivityList read the counts and the list
 * that the callback keeps. Foreground, background and activity-destroyed events reach listeners
 * registered on getActivityLifecycle(). The UI-thread helpers post through one Handler on the main
 * looper.
 */
package com.lorvodex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the Application, the debug flags and the activity stack that the utils read. The host
 * calls {@link #init(Application)} (or {@link #setApplication(Application)}) once in
 * Application.onCreate; from then on it tracks the activities and the foreground state.
 * {@code com.lorvodex.utils.adapter.XYUtilsCenter} is the same class under the adapter package.
 */
public class XYUtilsCenter {

    public static Application application;

    public static volatile boolean isDebug = false;
    public static volatile boolean isDebugApp = false;
    public static volatile boolean initialized = false;
    public static volatile boolean callbackOpt = false;
    public static volatile boolean useRealScreenSize = false;
    public static volatile boolean sEnablePermissionCache = true;

    public static OnXYUtilsCallbackListener sXYUtilsCallbackListener;

    public static final Env env = new Env();
    public static final AppState appState = new AppState();

    private static final ActivityLifecycleImpl ACTIVITY_LIFECYCLE = new ActivityLifecycleImpl();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected XYUtilsCenter() {
    }

    /**
     * Synchronized so that concurrent calls register the callback once. A null app is ignored.
     * Passing the same app again only sets initialized again. A different app first has the
     * callback unregistered from the old one, so events are not counted twice.
     */
    public static synchronized void init(Application app) {
        if (app == null) {
            return;
        }
        if (application == null || application != app) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
                ACTIVITY_LIFECYCLE.registered = false;
            }
            application = app;
        }
        if (!ACTIVITY_LIFECYCLE.registered) {
            app.registerActivityLifecycleCallbacks(ACTIVITY_LIFECYCLE);
            ACTIVITY_LIFECYCLE.registered = true;
        }
        initialized = true;
    }

    /**
     * The debug flags are set before init(app) checks for null, so they take effect even when app
     * is null.
     */
    public static void init(Application app, boolean debug) {
        isDebug = debug;
        env.debug = debug;
        init(app);
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        init((Application) context.getApplicationContext());
    }

    public static void setApplication(Application app) {
        init(app);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Unlike getApplication, which returns null before init, this throws, so a caller can't go on
     * without a context.
     */
    public static Application getApp() {
        if (application != null) {
            return application;
        }
        throw new NullPointerException("XYUtilsCenter is not initialized: call XYUtilsCenter.init(app) first");
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setOnXYUtilsCallbackListener(OnXYUtilsCallbackListener listener) {
        sXYUtilsCallbackListener = listener;
    }

    public static ActivityLifecycleImpl getActivityLifecycle() {
        return ACTIVITY_LIFECYCLE;
    }

    /**
     * Returns the live list that the callbacks change under its own lock, not a copy; hold that
     * lock while iterating.
     */
    public static LinkedList<Activity> getActivityList() {
        return ACTIVITY_LIFECYCLE.activityList;
    }

    public static boolean isAppForeground() {
        return ACTIVITY_LIFECYCLE.foregroundCount > 0;
    }

    /** The top activity if there is one, else the Application. */
    public static Context getTopActivityOrApp() {
        // In the background the Application is returned even if activities exist. In the
        // foreground it is the fallback when no unfinished activity is known. Both paths throw if
        // init was never called.
        if (isAppForeground()) {
            Activity top = ACTIVITY_LIFECYCLE.getTopActivity();
            return top == null ? getApp() : top;
        }
        return getApp();
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this returns; on any other thread
        // it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so a delay of 0 still runs after the current
        // message.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Build environment flags. */
    public static final class Env {
        public volatile boolean debug = false;
    }

    /** Foreground/background state of the app process. */
    public static final class AppState {
        public boolean isBackground() {
            return !isAppForeground();
        }

        public boolean isForeground() {
            return isAppForeground();
        }
    }

    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    public interface OnActivityDestroyedListener {
        void onActivityDestroyed(Activity activity);
    }

    /**
     * Keeps the started activities in order (top last) and tells listeners when the app moves to
     * the foreground or background and when an activity is destroyed.
     */
    public static final class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

        /**
         * Activities in the order they were last created, started or resumed, each one once, with
         * the newest at the end.
         */
        final LinkedList<Activity> activityList = new LinkedList<>();
        /**
         * Keyed by owner, so one owner has at most one listener; a second put replaces it.
         * LinkedHashMap keeps notification in insertion order.
         */
        final Map<Object, OnAppStatusChangedListener> statusListenerMap = new LinkedHashMap<>();
        final Map<Activity, List<OnActivityDestroyedListener>> destroyedListenerMap = new HashMap<>();
        /**
         * Counts started activities, leaving out restarts after a configuration change; the app is
         * in the foreground while this is above 0.
         */
        volatile int foregroundCount = 0;
        /**
         * Goes below 0 while an activity is stopped for a configuration change. The next start
         * pays it back and leaves foregroundCount alone.
         */
        private int configCount = 0;
        /**
         * Starts true, so the first activity start posts a foreground event.
         */
        private boolean background = true;
        boolean registered = false;
        /**
         * The last activity passed to setTop, held weakly so it can be collected; getTopActivity
         * falls back to it.
         */
        private WeakReference<Activity> topRef = new WeakReference<>(null);

        public Activity getTopActivity() {
            synchronized (activityList) {
                // Scans from the newest end and skips finishing activities, so an activity closing
                // on top yields the one beneath it.
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    Activity a = activityList.get(i);
                    if (a != null && !a.isFinishing()) {
                        return a;
                    }
                }
            }
            return topRef.get();
        }

        public void addOnAppStatusChangedListener(Object object, OnAppStatusChangedListener listener) {
            if (object == null || listener == null) return;
            synchronized (statusListenerMap) {
                statusListenerMap.put(object, listener);
            }
        }

        public void removeOnAppStatusChangedListener(Object object) {
            synchronized (statusListenerMap) {
                statusListenerMap.remove(object);
            }
        }

        public void addOnActivityDestroyedListener(Activity activity, OnActivityDestroyedListener listener) {
            if (activity == null || listener == null) return;
            synchronized (destroyedListenerMap) {
                List<OnActivityDestroyedListener> list = destroyedListenerMap.get(activity);
                if (list == null) {
                    list = new ArrayList<>();
                    destroyedListenerMap.put(activity, list);
                }
                // Adding the same listener twice for one activity keeps one entry, so it is called
                // once.
                if (!list.contains(listener)) {
                    list.add(listener);
                }
            }
        }

        public void removeOnActivityDestroyedListener(Activity activity) {
            synchronized (destroyedListenerMap) {
                destroyedListenerMap.remove(activity);
            }
        }

        private void setTop(Activity activity) {
            synchronized (activityList) {
                // Removing first keeps each activity in the list once while it moves to the end.
                activityList.remove(activity);
                activityList.addLast(activity);
            }
            topRef = new WeakReference<>(activity);
        }

        private void postStatus(boolean foreground, Activity activity) {
            List<OnAppStatusChangedListener> listeners;
            synchronized (statusListenerMap) {
                // Copies the listeners under the lock and calls them outside it, so a listener can
                // add or remove listeners without a ConcurrentModificationException.
                listeners = new ArrayList<>(statusListenerMap.values());
            }
            for (OnAppStatusChangedListener l : listeners) {
                if (foreground) {
                    l.onForeground(activity);
                } else {
                    l.onBackground();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
            // Example: rotating the screen stops the old activity with isChangingConfigurations
            // true, so configCount goes to -1 and foregroundCount stays 1. The new activity's
            // start brings configCount back to 0 and foregroundCount stays 1, so no background or
            // foreground event is posted.
            if (configCount < 0) {
                ++configCount;
            } else {
                ++foregroundCount;
            }
            // Posts only on the change from background, so a second activity starting while in the
            // foreground posts nothing.
            if (background && foregroundCount > 0) {
                background = false;
                postStatus(true, activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
            // Covers a resume that arrives while the flag still says background; clearing the flag
            // first keeps it to one event.
            if (background) {
                background = false;
                postStatus(true, activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                --configCount;
            } else {
                --foregroundCount;
                // Clamping at 0 means a stop with no counted start can't leave the count negative;
                // otherwise the next start would not lift it above 0 and bring the app to the
                // foreground.
                if (foregroundCount <= 0) {
                    foregroundCount = 0;
                    background = true;
                    postStatus(false, activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activityList) {
                activityList.remove(activity);
            }
            List<OnActivityDestroyedListener> list;
            synchronized (destroyedListenerMap) {
                // Taking the list out of the map means each destroyed-listener is called once and
                // the map keeps no reference to the destroyed activity. Listeners run after the
                // lock is released.
                list = destroyedListenerMap.remove(activity);
            }
            if (list != null) {
                for (OnActivityDestroyedListener l : list) {
                    l.onActivityDestroyed(activity);
                }
            }
        }
    }
}
