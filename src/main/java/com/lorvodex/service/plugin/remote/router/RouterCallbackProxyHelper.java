/*
 * Binds to one of two fixed callback services in the given Application and keeps the binder as a
 * RouterControl. initService stores the Application and starts a thread with a
 * RouterCallbackProxyTask marked 0 for host or 1 otherwise; the public static run* methods let
 * such objects reach the private steps. bindPluginProcessService posts bindService to the main
 * thread and waits for its result, and onServiceConnected later fills the field that
 * getCallbackControl returns.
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

public class RouterCallbackProxyHelper {
    private static RouterCallbackProxyHelper instance;
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of a bind attempt until it connects, disconnects or fails; while set,
     * further bindPluginProcessService calls do nothing.
     */
    private AtomicBoolean mServiceConnecting = new AtomicBoolean(false);
    /**
     * Replaced with a fresh one-count latch per bind attempt and counted down in
     * onServiceConnected, so it must be set before the bind is posted.
     */
    private AtomicReference<CountDownLatch> mConnectCountDownLatch = new AtomicReference();
    private Application hostApplication;
    private RouterControl mCallbackControl;

    private RouterCallbackProxyHelper() {
    }

    public static void runBindPluginProcessServiceOnUi(RouterCallbackProxyHelper helper, String serviceName, boolean[] success_flag, CountDownLatch countDownLatch) {
        helper.bindPluginProcessServiceOnUi(serviceName, success_flag, countDownLatch);
    }

    public static void runInitServiceToHost(RouterCallbackProxyHelper helper) {
        helper.initServiceToHost();
    }

    public static void runInitServiceToPlugin(RouterCallbackProxyHelper helper) {
        helper.initServiceToPlugin();
    }

    /**
     * Lazily creates the single shared helper on the first call.
     */
    public static RouterCallbackProxyHelper getInstance() {
        if (instance == null) {
            instance = new RouterCallbackProxyHelper();
        }
        return instance;
    }

    /**
     * Runs on the main thread; it stores bindService's result in success_flag[0], then releases
     * countDownLatch so the waiting caller can read it, whether or not the connection exists yet.
     */
    private void bindPluginProcessServiceOnUi(final String serviceName, boolean[] success_flag, CountDownLatch countDownLatch) {
        Log.d("aaa", "bind " + serviceName + " in: " + Thread.currentThread().getName());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(hostApplication.getApplicationContext(), serviceName));
        success_flag[0] = hostApplication.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mServiceConnecting.set(false);
                // Only after this runs does getCallbackControl stop throwing.
                mCallbackControl = new RouterControl(service);
                mConnectCountDownLatch.get().countDown();
                Log.d("aaa", "bind " + serviceName + ": onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mServiceConnecting.set(false);
                Log.d("aaa", "bind " + serviceName + ": onServiceDisconnected");
            }
        }, Context.BIND_AUTO_CREATE);
        countDownLatch.countDown();
    }


    private void initServiceToHost() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.PluginToHostCallbackService");
    }

    private void initServiceToPlugin() {
        bindPluginProcessService("com.lorvodex.xrouter.remote.HostToPluginCallbackService");
    }

    /**
     * Must not run on the main thread: await would block the looper that has to run the posted
     * task, so after 10 seconds success_flag[0] would still be false and this would throw.
     */
    public final void bindPluginProcessService(String serviceName) {
        try {
            if (!mServiceConnecting.get()) {
                mConnectCountDownLatch.set(new CountDownLatch(1));
                mServiceConnecting.set(true);
                CountDownLatch barrier = new CountDownLatch(1);
                boolean[] success_flag = new boolean[1];
                Log.d("aaa", "bind " + serviceName + " before: " + Thread.currentThread().getName());
                mUiHandler.post(new ProxyCallTask(this, serviceName, success_flag, barrier, 0));
                // On timeout the flag is still false, which is handled like a refused bind;
                // clearing mServiceConnecting below allows a retry.
                barrier.await(10, TimeUnit.SECONDS);
                if (!success_flag[0]) {
                    mServiceConnecting.set(false);
                    throw new IllegalArgumentException("无法绑定Remote :" + serviceName);
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }


    }

    public RouterControl getCallbackControl() {
        if (mCallbackControl != null) {
            return mCallbackControl;
        }
        throw new RuntimeException("请先初始化服务 initService For RouterCallback");
    }

    /**
     * Returns before any binding starts, so getCallbackControl right after may still throw; until
     * a connection exists each call starts another thread.
     */
    public void initService(Application application, boolean isHost) {
        if (mCallbackControl != null) {
            return;
        }

        this.hostApplication = application;
        if (isHost) {
            new Thread(new RouterCallbackProxyTask(this, 0)).start();
        } else {
            new Thread(new RouterCallbackProxyTask(this, 1)).start();
        }
    }


}
