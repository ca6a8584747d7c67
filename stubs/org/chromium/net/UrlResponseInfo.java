/*
 * Stand-in for org.chromium.net.UrlResponseInfo of the maker's Cronet fork (not served by any registry).
 * Only the members the app calls.
 */
package org.chromium.net;

import java.util.List;
import java.util.Map;

public abstract class UrlResponseInfo {
    public abstract Map<String, List<String>> getAllHeaders();
}
