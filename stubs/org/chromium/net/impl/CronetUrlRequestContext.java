/*
 * Stand-in for org.chromium.net.impl.CronetUrlRequestContext of the maker's Cronet fork (not served by any
 * registry). Only the members the app reads; in Cronet it extends CronetEngineBase. mPreconnectDelegate is fork-only.
 */
package org.chromium.net.impl;

import org.chromium.net.ExperimentalCronetEngine;

public abstract class CronetUrlRequestContext extends ExperimentalCronetEngine {
    public final Object mLock = new Object();

    public long mUrlRequestContextAdapter;

    /** Fork-only: the object the fork's native pre-connect call takes. */
    public Object mPreconnectDelegate;
}
