/*
 * Stand-in for org.chromium.net.ICronetEngineBuilder of the maker's Cronet fork (not served by any registry).
 * Only the members the app calls; addQuicHintHost is fork-only.
 */
package org.chromium.net;

public abstract class ICronetEngineBuilder {
    public abstract ICronetEngineBuilder enableHttp2(boolean value);

    public abstract ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize);

    public abstract ICronetEngineBuilder enableQuic(boolean value);

    public abstract ICronetEngineBuilder setThreadPriority(int priority);

    public abstract ICronetEngineBuilder enableBrotli(boolean value);

    public abstract ICronetEngineBuilder setStoragePath(String value);

    /** Fork-only: QUIC hint by host alone. */
    public abstract ICronetEngineBuilder addQuicHintHost(String host);

    public abstract ICronetEngineBuilder setExperimentalOptions(String options);

    public abstract ExperimentalCronetEngine build();
}
