// Stand-in for Tencent HTTPDNS SDK (com.tencent.msdk.dns, io.github.dnspod:httpdns-sdk), which no registry serves:
// the members the app calls. The resolver's settings, made by Builder.
package com.tencent.msdk.dns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds resolver settings made by Builder; the pre-lookup domains are copied into an unmodifiable
 * list, so later builder calls leave a built config unchanged.
 */
public final class DnsConfig {

    public final String appId;
    public final String dnsId;
    public final String dnsKey;
    public final int timeoutMills;
    public final boolean https;
    public final List<String> preLookupDomains;

    private DnsConfig(Builder b) {
        this.appId = b.appId;
        this.dnsId = b.dnsId;
        this.dnsKey = b.dnsKey;
        this.timeoutMills = b.timeoutMills;
        this.https = b.https;
        this.preLookupDomains = Collections.unmodifiableList(new ArrayList<>(b.preLookupDomains));
    }

    public static final class Builder {
        private String appId = "";
        private String dnsId = "";
        private String dnsKey = "";
        private int timeoutMills = 2000;
        private boolean https;
        private final List<String> preLookupDomains = new ArrayList<>();

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder dnsId(String dnsId) {
            this.dnsId = dnsId;
            return this;
        }

        public Builder dnsKey(String dnsKey) {
            this.dnsKey = dnsKey;
            return this;
        }

        public Builder timeoutMills(int timeoutMills) {
            this.timeoutMills = timeoutMills;
            return this;
        }

        /** DES-encrypted lookups over HTTP. */
        public Builder desHttp() {
            this.https = false;
            return this;
        }

        public Builder preLookupDomains(String... domains) {
            if (domains != null) {
                preLookupDomains.addAll(Arrays.asList(domains));
            }
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(this);
        }
    }
}
