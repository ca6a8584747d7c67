/*
 * Resolves a QueryParam's host through the platform resolver, logs the result, lets any filters
 * replace it, and records the final list in the query's keyBuilder.
 */
package app.dns;

import text.SubmitCallback;

import collections.ArrayUtils;

import dnsfilter.AddressProvider;

import logging.Logger2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import player.factory.Player2;

public final class SystemDnsResolver extends Player2 {
    public final String tag;

    public SystemDnsResolver() {
        this.tag = "SystemDns";
    }

    @Override // player.factory.Player2
    public final List<InetAddress> lookup(QueryParam queryParam) {
        List<InetAddress> arrayList;
        try {
            // Lookup failures, including a null or unknown host, yield an empty list instead of an
            // exception.
            arrayList = ArrayUtils.toList(InetAddress.getAllByName(queryParam.host));
        } catch (NullPointerException | IllegalArgumentException | UnknownHostException | SecurityException e) {
            arrayList = new ArrayList<>();
        }
        Logger2.i(this.tag, "localdns:" + arrayList);
        // Each provider replaces the list outright, so with several filters only the last
        // provider's addresses are returned.
        for (AddressProvider addressProvider : (ArrayList<AddressProvider>) queryParam.filters) {
            arrayList = addressProvider.getAddresses();
        }
        // Appends the resolver tag, the final list and the shared separator, so each resolver
        // leaves its own entry in the key.
        queryParam.keyBuilder.append(this.tag + "IPList:" + arrayList).append(SubmitCallback.separator);
        return arrayList;
    }
}
