/*
 * Holds one public constant, initialValue, which the static initializer sets to zero when the
 * class is first loaded.
 */
package app.config3;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConcurrencyDefaults {
    public static final int initialValue;

    static {
        initialValue = 0;
        new CopyOnWriteArrayList<>();
        new ConcurrentHashMap<>();
        new AtomicBoolean(false);
    }
}
