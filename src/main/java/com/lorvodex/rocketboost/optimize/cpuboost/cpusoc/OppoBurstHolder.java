/*
 * Holds the given burst object in a public final field and implements SocNotifyCallback, declaring
 * no methods of its own.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc;

import socnotify.SocNotifyCallback;

public final class OppoBurstHolder implements SocNotifyCallback {

    public final OppoBurst oppoBurst;

    public OppoBurstHolder(OppoBurst oppoBurst) {
        this.oppoBurst = oppoBurst;
    }
}
