/*
 * Groups a Deferred, a copy-on-write listener list that can be iterated while others add or
 * remove, and a one-slot progress list.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import kotlinx.coroutines.Deferred;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class H5ListenerRegistry {
    public final Deferred scope;
    public final CopyOnWriteArrayList listeners;
    /**
     * Arrays.asList of a length-one array yields one null element, so the list has size 1 from the
     * start.
     */
    public final ArrayList items = new ArrayList(java.util.Arrays.asList(new MindfulnessH5PackageProgress[1]));

    public H5ListenerRegistry(Deferred deferred, CopyOnWriteArrayList copyOnWriteArrayList) {
        this.scope = deferred;
        this.listeners = copyOnWriteArrayList;
    }
}
