/*
 * Stand-in for org.chromium.net.CronetEngine of the maker's Cronet fork (not served by any registry).
 * Only the members the app calls; the fork-only ones carry descriptive names. No engine is bundled:
 * Builder's constructor throws, so Skynet.launchCronet (never called) would only log.
 */
package org.chromium.net;

import android.content.Context;
import java.util.ArrayList;

public abstract class CronetEngine {

    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    /** Fork-only: starts net logging for the given event type / source type lists. */
    public abstract void startNetLogForTypes(String typeList, String sourceTypeList);

    /** Fork-only: registers a net log listener. */
    public abstract void addNetLogListener();

    /** Fork-only: retry on SSL errors for the given domains / errors. */
    public abstract void setSslErrorRetry(boolean enable, int maxRetry, ArrayList<String> domains, ArrayList<String> errors);

    public static class Builder {

        public abstract static class LibraryLoader {
            public abstract void loadLibrary(String libName);
        }

        /** protected in Cronet; public here so the app's builder code can reach it. */
        public final ICronetEngineBuilder mBuilderDelegate;

        public Builder(Context context) {
            throw new UnsupportedOperationException("Cronet is not bundled");
        }
    }
}
