// Stand-in for Tencent TQUIC (tnet), which no registry serves: the members the uploader calls.
package com.tencent.tquic.impl;

/**
 * Holds QUIC transport settings copied field by field from a Builder, which sets no defaults, so
 * any setter left uncalled gives zero or false.
 */
public final class TnetConfig {
    public final int quicVersion;
    public final int congestionType;
    public final boolean congestionOptimization;
    public final boolean useSessionReuse;
    public final boolean forceZeroRTT;
    public final int connectTimeoutMillis;
    public final int totalTimeoutMillis;
    public final int idleTimeoutMillis;

    private TnetConfig(Builder b) {
        quicVersion = b.quicVersion;
        congestionType = b.congestionType;
        congestionOptimization = b.congestionOptimization;
        useSessionReuse = b.useSessionReuse;
        forceZeroRTT = b.forceZeroRTT;
        connectTimeoutMillis = b.connectTimeoutMillis;
        totalTimeoutMillis = b.totalTimeoutMillis;
        idleTimeoutMillis = b.idleTimeoutMillis;
    }

    public static final class Builder {
        private int quicVersion;
        private int congestionType;
        private boolean congestionOptimization;
        private boolean useSessionReuse;
        private boolean forceZeroRTT;
        private int connectTimeoutMillis;
        private int totalTimeoutMillis;
        private int idleTimeoutMillis;

        public Builder setQuicVersion(int v) {
            quicVersion = v;
            return this;
        }

        public Builder setCongestionType(int v) {
            congestionType = v;
            return this;
        }

        public Builder enableCongetionOptimization(boolean v) {
            congestionOptimization = v;
            return this;
        }

        public Builder setUseSessionReuse(boolean v) {
            useSessionReuse = v;
            return this;
        }

        public Builder setForceZeroRTT(boolean v) {
            forceZeroRTT = v;
            return this;
        }

        public Builder setConnectTimeoutMillis(int v) {
            connectTimeoutMillis = v;
            return this;
        }

        public Builder setTotalTimeoutMillis(int v) {
            totalTimeoutMillis = v;
            return this;
        }

        public Builder setIdleTimeoutMillis(int v) {
            idleTimeoutMillis = v;
            return this;
        }

        public TnetConfig build() {
            return new TnetConfig(this);
        }
    }
}
