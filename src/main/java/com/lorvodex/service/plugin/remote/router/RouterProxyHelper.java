/*
 * Binds to one of two fixed router services in the given Application and keeps the binder as a
 * RouterControl. initService stores the Application and starts a thread with a RouterProxyTask
 * marked 0 for host or 1 otherwise; the public static run* methods let such objects reach the
 * private steps. bindPluginProcessService posts bindService to the main thread through a
 * ProxyCallTask marked 1 and waits for its result, and onServiceConnected later stores
 * mRouterControl.
 */
package com.lorvodex.service.plugin.remote.router;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class RouterProxyHelper {
    private static RouterProxyHelper instance;
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of a bind attempt until it connects, disconnects or fails; while set,
     * further bindPluginProcessService calls do nothing.
     */
    private AtomicBoolean mServiceConnecting = new AtomicBoolean(false);
    /**
     * A fresh one-count latch per bind attempt, counted down in onServiceConnected.
     */
    private AtomicReference<CountDownLatch> mConnectCountDownLatch = new AtomicReference();
    private Application hostApplication;
    private RouterControl mRouterControl;

    private RouterProxyHelper() {
    }

    public static void runInitServiceToPlugin(RouterProxyHelper helper) {
        helper.initServiceToPlugin();
    }

    public static void runInitServiceToHost(RouterProxyHelper helper) {
        helper.initServiceToHost();
    }

    public static void runBindPluginProcessServiceOnUi(RouterProxyHelper helper, String serviceName, boolean[] success_flag, CountDownLatch countDownLatch) {
        helper.bindPluginProcessServiceOnUi(serviceName, success_flag, countDownLatch);
    }

    /**
     * Lazily creates the single shared helper on the first call.
     */
    public static RouterProxyHelper getInstance() {
        if (instance == null) {
            instance = new RouterProxyHelper();
        }
        return instance;
    }

    public static boolean isCrossProcessSupport(Context context) {
        // True only once onServiceConnected has run and the context's application context is, by
        // reference, the Application given to initService; calling it also creates the singleton
        // if needed.
        return getInstance().mRouterControl != null && context.getApplicationContext() == getInstance().hostApplication;
    }


    /**
     * Runs on the main thread; stores bindService's result in success_flag[0], then releases
     * countDownLatch so the waiting caller can read it before any connection arrives.
     */
    private void bindPluginProcessServiceOnUi(final String serviceName, boolean[] success_flag, CountDownLatch countDownLatch) {
        Log.d("aaa", "bind Router Service in: " + Thread.currentThread().getName());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(hostApplication.getApplicationContext(), serviceName));
        success_flag[0] = hostApplication.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mServiceConnecting.set(false);
                // Only after this runs does getRouterControl stop throwing and
                // isCrossProcessSupport can return true.
                mRouterControl = new RouterControl(service);
                mConnectCountDownLatch.get().countDown();
                Log.d("aaa", "bind Router Service onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mServiceConnecting.set(false);
                Log.d("aaa", "bind Router Service onServiceDisconnected");
            }
        }, Context.BIND_AUTO_CREATE);
        countDownLatch.countDown();
    }


    private void initServiceToHost() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.HostToPluginRouterService");
    }

    private void initServiceToPlugin() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.PluginToHostRouterService");
    }

    /**
     * Must not run on the main thread: await would block the looper that has to run the posted
     * task, so after 10 seconds the flag would still be false and this would throw.
     */
    public final void bindPluginProcessService(String serviceName) {
        try {
            if (!mServiceConnecting.get()) {
                mConnectCountDownLatch.set(new CountDownLatch(1));
                mServiceConnecting.set(true);
                CountDownLatch barrier = new CountDownLatch(1);
                boolean[] success_flag = new boolean[1];
                Log.d("aaa", "bind Router Service before: " + Thread.currentThread().getName());
                mUiHandler.post(new ProxyCallTask(this, serviceName, success_flag, barrier, 1));
                // A timeout leaves success_flag[0] false, which is handled like a refused bind.
                barrier.await(10, TimeUnit.SECONDS);
                if (!success_flag[0]) {
                    // Clearing the flag lets a later call try again.
                    mServiceConnecting.set(false);
                    throw new IllegalArgumentException("无法绑定Remote Router Service:" + serviceName);
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

    }

    public RouterControl getRouterControl() {
        if (mRouterControl != null) {
            return mRouterControl;
        }
        throw new RuntimeException("请先初始化服务 initService For Router");

    }

    /**
     * Returns before any binding starts, so getRouterControl right after may still throw; until a
     * connection exists each call starts another thread.
     */
    public void initService(Application application, boolean isHost) {
        if (mRouterControl != null) {
            return;
        }

        this.hostApplication = application;
        if (isHost) {
            new Thread(new RouterProxyTask(this, 0)).start();
        } else {
            new Thread(new RouterProxyTask(this, 1)).start();
        }
    }
}
