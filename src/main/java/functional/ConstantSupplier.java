/*
 * Supplies a fixed constant chosen by kind. Kind 0 gives null, 1 the Kotlin empty list, 2 the
 * empty map, 3 the empty set, and any other kind EmptyOptional.INSTANCE.
 */
package functional;

import java.util.concurrent.Callable;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.collections.EmptySet;
import constants.EmptyOptional;

public final class ConstantSupplier implements Callable {
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch returns a shared singleton or null, so repeated calls return the same object,
     * never a fresh one.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return EmptyList.INSTANCE;
            case 2:
                return EmptyMap.INSTANCE;
            case 3:
                return EmptySet.INSTANCE;
            default:
                return EmptyOptional.INSTANCE;
        }
    }
}
