/*
 * Receives the IP strings resolved for one host name.
 */
package com.lorvodex.uploader.api;

import java.util.List;

public interface IDnsCallback {
    void onDnsResult(String host, List<String> ips);
}
