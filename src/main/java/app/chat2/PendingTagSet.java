/*
 * Keeps a set of string tags in insertion order and signals listeners with Unit through flow each
 * time a tag is actually added or removed.
 */
package app.chat2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import java.util.LinkedHashSet;

import kotlin.Unit;

public final class PendingTagSet {
    public final Object lock = new Object();
    public final LinkedHashSet tags = new LinkedHashSet();
    // Emits whenever the tag set actually changes.
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 64, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final SharedFlow flow;

    public PendingTagSet() {
        flow = FlowKt.asSharedFlow(events);
    }

    public final void remove(String tag) {
        update(tag, false);
    }

    public final void update(String tag, boolean desired) {
        if (tag.length() == 0)
            return;
        boolean mutated;
        // Changes are serialized on lock; adding a tag already present, or removing one that is
        // absent, returns false and sends nothing.
        synchronized (lock) {
            if (desired)
                mutated = tags.add(tag);
            else
                mutated = tags.remove(tag);
        }
        // The event is sent after the lock is released. tryEmit never suspends, so if 64 events
        // are already waiting for a slow subscriber, this change sends none.
        if (mutated)
            events.tryEmit(Unit.INSTANCE);
    }
}
