/*
 * Process-wide singleton that binds a remote SPI service inside the client application and keeps
 * the resulting ServiceControl for proxies to use. initService hands setup to an
 * EmptyValueCallback on a new thread. bindPluginProcessService posts the actual bindService call
 * to the main thread through ProxyCallTask, waits up to ten seconds for it, and throws if binding
 * was refused. When the connection arrives, the callback stores a ServiceControl built from the
 * binder. Until then, getServiceControl throws.
 */
package com.lorvodex.service.plugin.remote.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.lorvodex.service.plugin.remote.router.ProxyCallTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceProxyHelper {
    private static ServiceProxyHelper instance;
    private Application clientApplication;
    private ServiceControl mServiceControl;
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked before each bind attempt; while it is set, bindPluginProcessService returns without
     * doing anything. The connect and disconnect callbacks clear it, and so does a refused bind.
     */
    private AtomicBoolean mServiceConnecting = new AtomicBoolean(false);
    /**
     * Holds a fresh one-count latch for each bind attempt, counted down when the service connects.
     */
    private AtomicReference<CountDownLatch> mConnectCountDownLatch = new AtomicReference<>();

    private ServiceProxyHelper() {
    }

    public static void bridgeBindPluginToHostSpi(ServiceProxyHelper helper) {
        helper.bindPluginToHostSpi();
    }

    public static void bridgeBindPluginProcessOnMain(ServiceProxyHelper helper, String className, boolean[] bindResult,
            CountDownLatch countDownLatch) {
        helper.bindPluginProcessOnMain(className, bindResult, countDownLatch);
    }

    public static void bridgeBindHostToPluginSpi(ServiceProxyHelper helper) {
        helper.bindHostToPluginSpi();
    }

    private void bindHostToPluginSpi() {
        bindPluginProcessService("com.lorvodex.spi.service.remote.HostToPluginSPIService");
    }

    private void bindPluginToHostSpi() {
        bindPluginProcessService("com.lorvodex.spi.service.remote.PluginToHostSPIService");
    }

    public static ServiceProxyHelper getInstance() {
        if (instance == null) {
            instance = new ServiceProxyHelper();
        }
        return instance;
    }

    public ServiceControl getServiceControl() {
        ServiceControl serviceControl = this.mServiceControl;
        if (serviceControl != null) {
            return serviceControl;
        }
        // Callers that arrive before onServiceConnected get this exception.
        throw new RuntimeException("");
    }

    /**
     * Does nothing once a control exists. isHostProcess only picks which EmptyValueCallback
     * selector the new thread runs.
     */
    public void initService(Application application, boolean isHostProcess) {
        if (this.mServiceControl == null) {
            this.clientApplication = application;
            if (isHostProcess) {
                new Thread(new EmptyValueCallback(this, 0)).start();
            } else {
                new Thread(new EmptyValueCallback(this, 1)).start();
            }
        }
    }

    /**
     * Runs on the main thread, reached through ProxyCallTask selector 2.
     */
    private void bindPluginProcessOnMain(String className, boolean[] bindResult, CountDownLatch countDownLatch) {
        Log.d("aaa", "bind SPI Service in: " + Thread.currentThread().getName());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.clientApplication.getApplicationContext(), className));
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running. The
        // return value only says whether the bind was accepted; the binder arrives later through
        // the callback.
        bindResult[0] = this.clientApplication.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                ServiceProxyHelper.this.mServiceConnecting.set(false);
                ServiceProxyHelper.this.mServiceControl = new ServiceControl(binder);
                // Releases anyone waiting on the latch set for this attempt in
                // bindPluginProcessService.
                ServiceProxyHelper.this.mConnectCountDownLatch.get().countDown();
                Log.d("aaa", "bind SPI Service onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only the connecting flag is cleared; the stored ServiceControl is left in place.
                ServiceProxyHelper.this.mServiceConnecting.set(false);
                Log.d("aaa", "bind SPI Service onServiceDisconnected");
            }
        }, 1);
        // Counted down after bindResult[0] is written, so the waiting thread sees the outcome.
        countDownLatch.countDown();
    }

    public final void bindPluginProcessService(String className) {
        if (!this.mServiceConnecting.get()) {
            // The per-attempt latch is created before the flag is raised and before anything is
            // posted, so the connect callback always finds one to count down.
            this.mConnectCountDownLatch.set(new CountDownLatch(1));
            this.mServiceConnecting.set(true);
            CountDownLatch countDownLatch = new CountDownLatch(1);
            boolean[] bindResult = new boolean[1];
            Log.d("aaa", "bind SPI Service before: " + Thread.currentThread().getName());
            this.mUiHandler.post(new ProxyCallTask(this, className, bindResult, countDownLatch, 2));
            try {
                // The result array is checked whether or not the wait timed out; a bind that has
                // not run by then reads as refused.
                countDownLatch.await(10L, TimeUnit.SECONDS);
                if (!bindResult[0]) {
                    this.mServiceConnecting.set(false);
                    throw new IllegalArgumentException("无法绑定Remote SPI Service:" + className);
                }
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, and mServiceConnecting stays set on this
                // path.
                throw new RuntimeException(e);
            }
        }
    }
}
