/*
 * Finds the View behind a target and hands it to a ViewPrepareListener once the view is attached
 * and its queue reaches a posted callback. The target is either a View or an XYTabLayout.Tab,
 * whose private mView field is read by reflection. The lookup runs through RxJava, resolving on
 * the io scheduler and handling attach state on the main thread. There it posts a
 * PrepareViewRunnable, optionally delayed, and cancels that runnable if the view detaches first.
 * The class also checks whether a context's Activity is alive and whether a navigation bar shows,
 * and it can run a task once when a thread's queue goes idle.
 */
package com.lorvodex.widgets.floatlayer.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.widgets.WidgetsLog;
import com.lorvodex.widgets.XYTabLayout;
import com.lorvodex.widgets.floatlayer.viewer.ViewPrepareListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class FloatViewUtils {
    /**
     * 尝试定位目标view
     *
     * @param listener 定位成功后的回调
     * @param target   需要定位view的容器
     */
    private static void prepareViewWhenAttached(
            final ViewPrepareListener listener,
            Object target,
            final View targetView
    ) {
        // Mode 1 makes the runnable call notifyPrepared.
        final PrepareViewRunnable runnable = new PrepareViewRunnable(listener, targetView, 1);
        if (targetView == null) {
            String log = "null";
            if (target instanceof XYTabLayout.Tab) {
                log = String.valueOf(((XYTabLayout.Tab) target).getCustomView());
            }
            WidgetsLog.d("tab: mView反射失败" + " customView: " + log);
        } else {
            if (targetView.isAttachedToWindow()) {
                // While the view is attached, this listener only removes the pending runnable if
                // the view detaches before the queue reaches it.
                final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeCallbacks(runnable);
                    }
                };
                targetView.addOnAttachStateChangeListener(detachListener);
                targetView.post(runnable);
                // Posted after the runnable, so the queue runs it second and removes the detach
                // listener only after the prepare callback has had its turn.
                targetView.post(() -> targetView.removeOnAttachStateChangeListener(detachListener));
            } else {
                // A one-element array gives the anonymous listener a flag it can change; only the
                // first attach posts the runnable, but the listener stays registered and keeps
                // cancelling on every detach.
                final boolean[] isDone = new boolean[1];
                targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!isDone[0]) {
                            isDone[0] = true;
                            v.post(runnable);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeCallbacks(runnable);
                    }
                });
            }
        }
    }

    /**
     * 尝试定位目标view
     *
     * @param listener 定位成功后的回调
     * @param target   需要定位view的容器
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void prepareView(Object target, ViewPrepareListener listener) {
        // Resolving on an io thread keeps the tab reflection off the main thread, and the found
        // view is then handled on the main thread. A null target is rejected by Observable.just
        // itself. A target that is neither a tab nor a View fails the cast in resolveView, and
        // that error reaches the consumer that only logs it.
        Observable.just(target)
                .subscribeOn(Schedulers.io())
                .map(o -> resolveView(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> prepareViewWhenAttached(listener, target, view),
                        throwable -> WidgetsLog.d("prepareView failed: " + throwable));
    }


    /**
     * 尝试定位目标view
     *
     * @param listener 定位成功后的回调
     * @param target   需要定位view的容器
     * @param delay    延迟时间
     */
    @SuppressLint("CheckResult")
    public static void prepareViewDelay(Object target, ViewPrepareListener listener, long delay) {
        // Uses the same pipeline as prepareView, but the found view goes to prepareViewDelayed,
        // which waits delay milliseconds after posting.
        Observable.just(target)
                .subscribeOn(Schedulers.io())
                .map(o -> resolveDelayedView(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> prepareViewDelayed(listener, target, delay, view),
                        throwable -> WidgetsLog.d("prepareViewDelay failed: " + throwable));
    }

    /**
     * 尝试定位目标view
     *
     * @param listener 定位成功后的回调
     * @param target   需要定位view的容器
     */
    private static void prepareViewCallback(final ViewPrepareListener listener, final Object target, View view) {
        prepareView(target, listener);
    }

    /**
     * 先定位 garden，定位成功后再定位 id 对应的目标
     *
     * @param garden 容器
     * @param id     目标元素
     */
    public static void prepareViews(
            Object garden,
            Object id,
            final ViewPrepareListener listener
    ) {
        // The id lookup starts only after garden's view has been prepared, and listener receives
        // the id's view, not garden's.
        prepareView(garden, view -> prepareViewCallback(listener, id, view));
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean activityIsAlive(Activity activity) {
        boolean isAlive;
        // A finishing activity counts as dead even before isDestroyed turns true; isDestroyed
        // needs API 17, which the target annotation marks.
        if (activity.isFinishing()) {
            isAlive = false;
        } else {
            isAlive = !activity.isDestroyed();
        }
        return isAlive;
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean contextIsAlive(Context context) {
        boolean isAlive;
        if (context == null) {
            isAlive = false;
        } else {
            Activity activity = null;
            // Unwraps nested ContextWrappers until an Activity appears; an Application context, or
            // a chain ending in something else, yields no Activity and so counts as not alive.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            if (context instanceof Activity) {
                activity = (Activity) context;
            }

            if (activity == null) {
                isAlive = false;
            } else {
                isAlive = activityIsAlive(activity);
            }
        }
        return isAlive;
    }


    public static boolean checkIsNewUser() {
        return true;
    }

    // 在当前线程空闲时执行一次任务
    private static void postIdle(Runnable runnable) {
        // The handler goes on the calling thread's Looper queue, so the caller must run on a
        // thread that has a Looper.
        Looper.myQueue().addIdleHandler(() -> runIdleOnce(runnable));
    }

    /**
     * 真正执行定位的方法
     *
     * @param listener 定位成功后的回调
     * @param target   需要定位view的容器
     * @param delay    延迟时间
     * @param view     target的实际view
     */
    private static void prepareViewDelayed(
            final ViewPrepareListener listener,
            final Object target,
            final long delay,
            final View view
    ) {
        // Mode 0 makes the runnable call notifyPreparedDelayed.
        final PrepareViewRunnable runnable = new PrepareViewRunnable(listener, view, 0);
        if (view == null) {
            String log = "null";
            if (target instanceof XYTabLayout.Tab) {
                log = String.valueOf(((XYTabLayout.Tab) target).getCustomView());
            }
            WidgetsLog.d("tab: mView反射失败" + " customView: " + log);
        } else {
            if (view.isAttachedToWindow()) {
                final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeCallbacks(runnable);
                    }
                };
                view.addOnAttachStateChangeListener(detachListener);

                // Both posts use the same delay and are queued in this order, so the listener is
                // removed after the prepare runnable.
                view.postDelayed(runnable, delay);
                view.postDelayed(() -> view.removeOnAttachStateChangeListener(detachListener), delay);
            } else {
                // As in prepareViewWhenAttached, the flag limits posting to the first attach, and
                // the delay counts from that attach.
                final boolean[] isDone = new boolean[1];
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!isDone[0]) {
                            isDone[0] = true;
                            v.postDelayed(runnable, delay);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeCallbacks(runnable);
                    }
                });
            }
        }
    }

    private static View resolveView(Object target) {
        View targetView = null;
        if (target instanceof XYTabLayout.Tab) {
            XYTabLayout.Tab tab = (XYTabLayout.Tab) target;
            targetView = getTabLayoutView(tab);
        } else {
            // Any target that is not a tab is cast straight to View, so another type throws
            // ClassCastException into the subscriber's error consumer.
            targetView = (View) target;
        }
        return targetView;
    }

    private static View resolveDelayedView(Object target) {
        View targetView = null;
        if (target instanceof XYTabLayout.Tab) {
            XYTabLayout.Tab tab = (XYTabLayout.Tab) target;
            targetView = getTabLayoutView(tab);
        } else {
            targetView = (View) target;
        }
        return targetView;
    }

    /**
     * getDeclaredField searches only the tab's runtime class and not its superclasses; a missing
     * field or denied access is logged and yields null.
     */
    private static View getTabLayoutView(XYTabLayout.Tab tab) {
        try {
            Class<?> tabClass = tab.getClass();
            Field views = tabClass.getDeclaredField("mView");
            views.setAccessible(true);
            Object tabView = views.get(tab);
            return (View) tabView;
        } catch (NoSuchFieldException e) {
            WidgetsLog.logError(e);
        } catch (IllegalAccessException e) {
            WidgetsLog.logError(e);
        }
        return null;
    }

    static void notifyPrepared(ViewPrepareListener listener, View view) {
        listener.onPrepared(view);
    }

    /**
     * Does the same as notifyPrepared; PrepareViewRunnable picks between the two by its mode.
     */
    static void notifyPreparedDelayed(ViewPrepareListener listener, View view) {
        listener.onPrepared(view);
    }

    public static void postIdleDelay(Runnable runnable, long time) {
        // Once the time has passed, the task runs when the queue of whichever thread runs this
        // lambda next goes idle.
        UIUtil.postDelayed(() -> postIdle(runnable), time);
    }

    private static boolean runIdleOnce(Runnable runnable) {
        // Returning false tells MessageQueue to drop this IdleHandler, so the task runs only once
        // per postIdle.
        runnable.run();
        return false;
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // An identifier of 0 means the framework resource was not found. The answer then falls
        // back to the absence of ViewConfiguration.hasPermanentMenuKey().
        if (resourceId == 0) {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        // qemu.hw.mainkeys 的值优先于系统配置
        String navBarOverride = checkNavBarOverride();
        // "1" reports no bar and "0" reports one, whatever the framework setting says; any other
        // value, including the null from a failed lookup, falls through to res.getBoolean.
        if ("1".equals(navBarOverride)) {
            return false;
        }
        if ("0".equals(navBarOverride)) {
            return true;
        }
        return res.getBoolean(resourceId);
    }

    /**
     * Reads the property through reflection on android.os.SystemProperties.get; any Throwable is
     * swallowed and the result stays null.
     */
    private static String checkNavBarOverride() {
        String navBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            // ignore
        }
        return navBarOverride;
    }
}
