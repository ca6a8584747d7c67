package app.chat2;

import app.flow2.l0;
import app.flow2.r0_2;
import app.flow2.s0;

import java.util.LinkedHashSet;

import kotlin.Unit;

public final class PendingTagSet {
    public final Object lock = new Object();
    public final LinkedHashSet tags = new LinkedHashSet();
    // Emits whenever the tag set actually changes.
    public final r0_2 events = s0.b(0, 64, null, 5);
    public final l0 flow;

    public PendingTagSet() {
        r0_2 event = events;
        flow = new l0(event);
    }

    public final void remove(String str) {
        update(str, false);
    }

    /**
     * Empty tags are ignored. The set changes under lock, but the event goes out after the lock is
     * released and only on a real change. A duplicate add or an absent remove sends nothing.
     */
    public final void update(String tag, boolean desired) {
        if (tag.length() == 0)
            return;
        boolean mutated;
        synchronized (lock) {
            if (desired)
                mutated = tags.add(tag);
            else
                mutated = tags.remove(tag);
        }
        if (mutated)
            events.b(Unit.INSTANCE);
    }
}
