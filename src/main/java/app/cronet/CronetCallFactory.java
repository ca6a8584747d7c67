/*
 * Implements OkHttp's Call.Factory with its own CronetCall type. Each CronetCall guards execute
 * and enqueue with a flag that is read and written under the call's own monitor, so a second
 * execute or enqueue on the same call throws IllegalStateException. isExecuted reads that flag
 * under the same lock. CronetAsyncRunnable is an inner class bound to its call that carries the
 * callback for an asynchronous run, along with a retry counter starting at 0.
 */
package app.cronet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

public final class CronetCallFactory implements Call.Factory {

    @Override
    public Call newCall(Request originalRequest) {
        throw null;
    }

    public static final class CronetCall implements Call {
        public boolean executed;

        public CronetCall() {
            throw null;
        }

        @Override
        public void enqueue(Callback responseCallback) {
            // Check and set happen in one synchronized block, so two threads racing to enqueue or
            // execute the same call cannot both pass.
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already Executed");
                }
                executed = true;
            }
            throw null;
        }

        @Override
        public Response execute() throws IOException {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already Executed");
                }
                executed = true;
            }
            throw null;
        }

        public final Response executeInternal() throws IOException {
            new ArrayList<>();
            throw null;
        }

        @Override
        public void cancel() {
            throw null;
        }

        @Override
        public boolean isExecuted() {
            synchronized (this) {
                return executed;
            }
        }

        @Override
        public boolean isCanceled() {
            throw null;
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return null;
        }

        @Override
        public Call clone() {
            throw null;
        }

        public void useBackupResponse() {
            throw null;
        }

        public final class CronetAsyncRunnable implements Runnable {
            public final Callback responseCallback;
            /**
             * Starts at 0 for each runnable; the AtomicInteger lets several threads update the
             * count without extra locking.
             */
            public volatile AtomicInteger retryCount = new AtomicInteger(0);

            @Override
            public final void run() {
                throw null;
            }

            public CronetAsyncRunnable(Callback responseCallback) {
                this.responseCallback = responseCallback;
            }
        }
    }
}
