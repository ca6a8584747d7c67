/*
 * Runs one of two jobs chosen by mode: mode 0 delivers a message to a callback registered in
 * CallbackRegistry, and any other mode answers a ping through PingClient.pong. The untyped target
 * and extra fields change meaning with the mode.
 */
package com.lorvodex.longlink.remote;

import com.lorvodex.tiny.internal.PingClient;

import java.util.concurrent.ConcurrentHashMap;

import tasks.DispatchRunnable;

public final class RemoteTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;
    public final Object extra;

    public final void run() {
        int mode = this.mode;
        if (mode == 0) {
            // Hands the entry registered under the key to its executor, then drops the entry.
            String key = (String) this.target;
            // In mode 0, target must be the String key and extra the String message; other types
            // fail with ClassCastException.
            String message = (String) this.extra;
            ConcurrentHashMap<String, CallbackRegistry.Entry> entries = CallbackRegistry.entries;
            CallbackRegistry.Entry entry = entries.get(key);
            if (entry != null) {
                DispatchRunnable task = new DispatchRunnable(this.value, entry, 4, message);
                entry.executor.execute(task);
            }
            // Removal runs even when no entry was found, so one run consumes the key.
            entries.remove(key);
        } else {
            PingClient.pong((PingClient) this.target, this.value, (PingClient.Callback) this.extra);
        }
    }

    public RemoteTaskRunnable(int value, Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }
}
