/*
 * Each call returns a new, empty ArrayList sized to the stored capacity. A negative capacity makes
 * every call throw IllegalArgumentException.
 */
package functional;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ArrayListFactory implements Callable {
    public final int capacity;

    public ArrayListFactory(int capacity) {
        this.capacity = capacity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new ArrayList(this.capacity);
    }
}
