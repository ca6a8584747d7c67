// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// Where and how a service talks to the store: the host (scheme and address from the upload
// token), timeouts, retries and the headers sent with every request.
package com.tencent.cos.xml;

import android.net.Uri;

import com.tencent.qcloud.core.http.NetworkClient;
import com.tencent.qcloud.core.task.RetryStrategy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CosXmlServiceConfig {
    public static final int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 30 * 1000;

    private final boolean isHttps;
    private final String host;
    private final String endpointSuffix;
    private final String region;
    private final int connectionTimeout;
    private final int socketTimeout;
    private final boolean quic;
    private final Map<String, String> commonHeaders;
    private final transient RetryStrategy retryStrategy;
    private final transient NetworkClient networkClient;

    private CosXmlServiceConfig(Builder b) {
        isHttps = b.isHttps;
        host = b.host;
        endpointSuffix = b.endpointSuffix;
        region = b.region;
        connectionTimeout = b.connectionTimeout;
        socketTimeout = b.socketTimeout;
        quic = b.quic;
        commonHeaders = Collections.unmodifiableMap(new LinkedHashMap<>(b.headers));
        retryStrategy = b.retryStrategy;
        networkClient = b.networkClient;
    }

    public boolean isHttps() {
        return isHttps;
    }

    /** The base URL, e.g. "https://upload.example:443"; a host without scheme gets the config's one. */
    public String getHost() {
        // With no host set this gives null and the upload fails, since the region and endpoint
        // suffix are only stored and never turned into an address here; the COS SDK instead builds
        // the default endpoint from the region when no host is given.
        if (host == null || host.isEmpty()) {
            return null;
        }
        if (host.contains("://")) {
            return host;
        }
        return (isHttps ? "https://" : "http://") + host;
    }

    public String getEndpointSuffix() {
        return endpointSuffix;
    }

    public String getRegion() {
        return region;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public boolean isEnableQuic() {
        return quic;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    public NetworkClient getCustomizeNetworkClient() {
        return networkClient;
    }

    public static class Builder {
        private boolean isHttps = true;
        private String host;
        private String endpointSuffix;
        private String region;
        private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
        private int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
        private boolean quic;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private RetryStrategy retryStrategy = new RetryStrategy(1000, 2000, 1);
        private NetworkClient networkClient;

        public Builder isHttps(boolean isHttps) {
            this.isHttps = isHttps;
            return this;
        }

        public Builder setHost(Uri host) {
            this.host = host == null ? null : host.toString();
            return this;
        }

        public Builder setEndpointSuffix(String endpointSuffix) {
            this.endpointSuffix = endpointSuffix;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public Builder enableQuic(boolean quic) {
            this.quic = quic;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setCustomizeNetworkClient(NetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
