/*
 * Lets a trace object be attached to an implementing object through a single setter.
 */
package com.lorvodex.smarttracking.api;

import com.lorvodex.smarttracking.tracing.Trace;

public interface TraceFieldInterface {
    void _nr_setTrace(Trace newRelicTrace);
}
