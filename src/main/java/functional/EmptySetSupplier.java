/*
 * Singleton supplier whose every call returns a fresh, mutable HashSet, so callers never share set
 * state.
 */
package functional;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public enum EmptySetSupplier implements Callable {
    INSTANCE;

    @Override // java.util.concurrent.Callable
    public Set<Object> call() throws Exception {
        return new HashSet();
    }
}
