/*
 * Stand-in for org.chromium.net.RequestFinishedInfo of the maker's Cronet fork (not served by any registry).
 * Only the members the app calls.
 */
package org.chromium.net;

import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {

    public abstract static class Listener {
        private final Executor mExecutor;

        public Listener(Executor executor) {
            mExecutor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return mExecutor;
        }
    }
}
