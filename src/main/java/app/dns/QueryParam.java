/*
 * Mutable holder for a single DNS query: the host and path to resolve, several raw lists, the
 * AddressProvider filters that SystemDnsResolver reads, and a key builder that resolvers append
 * their results to.
 */
package app.dns;

import java.util.ArrayList;

public final class QueryParam {
    public String host = "";
    public String path = "";
    public final ArrayList dnsList = new ArrayList();
    public final ArrayList dnsBlackList = new ArrayList();
    public final ArrayList sorterList = new ArrayList();

    public final ArrayList filters;
    public final StringBuilder keyBuilder;

    public QueryParam() {
        this.filters = new ArrayList();
        // The key is built when host and path are still empty, so it always starts as "," and does
        // not follow later changes to them.
        this.keyBuilder = new StringBuilder(this.host + "," + this.path);
    }

    @Override
    public final String toString() {
        // type and ignoreBlockingDns are fixed text, and filters and keyBuilder are not shown.
        return "QueryParam(host='" + this.host + "', path='" + this.path + "', type=0, ignoreBlockingDns=false, dnsList=" + this.dnsList + ", dnsBlackList=" + this.dnsBlackList + ", sorterList=" + this.sorterList + ")";
    }
}
