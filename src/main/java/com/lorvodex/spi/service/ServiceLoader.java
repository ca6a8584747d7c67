/*
 * Process-wide settings live in volatile statics: the context, the debug flag and the global
 * listener. Storage is delegated to ServiceManager, keyed by the interface's class name and an
 * alias. Each with() call returns a fresh builder that is not shared, and its setters must run
 * before getService, which reads them. register, unRegister and setAlias turn a null alias into
 * the default alias, so registration and lookup agree.
 */
package com.lorvodex.spi.service;

import android.content.Context;

import com.lorvodex.spi.service.anno.Service;
import com.lorvodex.spi.service.base.SPICallback;
import com.lorvodex.spi.service.base.SPIGlobalListener;
import com.lorvodex.spi.service.data.SPIErrorCode;
import com.lorvodex.spi.service.data.ServiceErrorResult;
import com.lorvodex.spi.service.data.ServiceResult;

/**
 * Finds the implementation registered for an interface and an alias:
 * {@code ServiceLoader.with(IFoo.class).setAlias("x").getService()}. Implementations are
 * registered by the host with {@link #register(Class, Object, String, int)}. Without a match under
 * the alias, the default alias ("") is tried unless {@link #ignoreDefault(boolean)} is set, then
 * the instance given to {@link #setDefaultIfNull(Object)}; a lookup that finds nothing returns null
 * and reports the error to the callbacks.
 */
public final class ServiceLoader<T> {

    public static final String DEFAULT_ALIAS = "";

    private static volatile Context appContext;
    private static volatile boolean isDebug = false;
    private static volatile SPIGlobalListener spiGlobalListener;

    private final Class<T> clazz;
    private String alias = DEFAULT_ALIAS;
    private SPICallback spiCallback;
    private boolean ignoreDefault = false;
    private T defaultIfNull;

    private ServiceLoader(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Stores the application context when there is one, otherwise the given context; a null
     * argument leaves the stored value unchanged.
     */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean getIsDebug() {
        return isDebug;
    }

    public static void setSpiGlobalListener(SPIGlobalListener listener) {
        spiGlobalListener = listener;
    }

    public static SPIGlobalListener getSpiGlobalListener() {
        return spiGlobalListener;
    }

    public static <T> ServiceLoader<T> with(Class<T> clazz) {
        return new ServiceLoader<>(clazz);
    }

    /**
     * Does nothing when the interface or instance is null. A null alias is stored under the
     * default alias, so register(I, x, null) and register(I, x) use the same key.
     */
    public static void register(Class<?> iClazz, Object instance, String alias, int cache) {
        if (iClazz == null || instance == null) return;
        ServiceManager.put(iClazz.getName(), alias == null ? DEFAULT_ALIAS : alias, instance);
    }

    public static void register(Class<?> iClazz, Object instance, String alias) {
        register(iClazz, instance, alias, 0);
    }

    public static void register(Class<?> iClazz, Object instance) {
        register(iClazz, instance, DEFAULT_ALIAS, 0);
    }

    /** Registers an instance under every interface and the alias of its {@link Service} annotation. */
    public static void registerAnnotated(Object instance) {
        if (instance == null) return;
        // An instance without the Service annotation is skipped; otherwise it is registered once
        // per listed interface, all under the annotation's alias.
        Service anno = instance.getClass().getAnnotation(Service.class);
        if (anno == null) return;
        for (Class<?> iClazz : anno.interfaces()) {
            register(iClazz, instance, anno.alias(), anno.cache());
        }
    }

    public static void unRegister(Class<?> iClazz, Object instance, String alias) {
        if (iClazz == null) return;
        // A null interface is ignored, and a null alias maps to the default alias as in register.
        ServiceManager.remove(iClazz.getName(), alias == null ? DEFAULT_ALIAS : alias, instance);
    }

    public static void deleteSpiCallback(Class<?> iClazz, String alias, SPICallback callback) {
        if (iClazz == null) return;
        ServiceManager.deleteSpiCallback(iClazz.getName(), alias, callback);
    }

    public ServiceLoader<T> setAlias(String alias) {
        this.alias = alias == null ? DEFAULT_ALIAS : alias;
        return this;
    }

    public ServiceLoader<T> setSpiCallback(SPICallback callback) {
        this.spiCallback = callback;
        return this;
    }

    public ServiceLoader<T> ignoreDefault(boolean ignore) {
        this.ignoreDefault = ignore;
        return this;
    }

    /**
     * The fallback instance still goes through the type check in getService and is returned as is;
     * it is never registered.
     */
    public ServiceLoader<T> setDefaultIfNull(T instance) {
        this.defaultIfNull = instance;
        return this;
    }

    public T getService() {
        String name = clazz.getName();
        SPIUtil.spiBeforeCall(name, alias);
        if (spiCallback != null) {
            ServiceManager.addSpiCallback(name, alias, spiCallback);
        }
        Object found = ServiceManager.get(name, alias);
        // The default-alias retry is skipped when the requested alias is already the default,
        // since it would only repeat the first lookup.
        if (found == null && !ignoreDefault && !DEFAULT_ALIAS.equals(alias)) {
            found = ServiceManager.get(name, DEFAULT_ALIAS);
        }
        if (found == null) {
            found = defaultIfNull;
        }
        T result = null;
        // An object that is not an instance of the interface counts as a failure: result stays
        // null and the error code is TYPE_MISMATCH instead of NOT_FOUND_SERVICE.
        if (found != null && clazz.isInstance(found)) {
            result = clazz.cast(found);
            // Success is reported only when a per-call callback or a global listener exists; the
            // debug flag alone adds error reports, not success reports.
            if (spiCallback != null || spiGlobalListener != null) {
                SPIUtil.successCallback(new ServiceResult(name, alias, result));
            }
        } else if (spiCallback != null || spiGlobalListener != null || isDebug) {
            SPIErrorCode code = found == null ? SPIErrorCode.NOT_FOUND_SERVICE : SPIErrorCode.TYPE_MISMATCH;
            SPIUtil.errorCallback(new ServiceErrorResult(name, alias, found,
                    new IllegalStateException("no service for " + name + " alias '" + alias + "'"), null, code));
        }
        // Runs on both the success and the failure path, pairing with spiBeforeCall at the start.
        SPIUtil.spiAfterCall(name, alias);
        return result;
    }
}
