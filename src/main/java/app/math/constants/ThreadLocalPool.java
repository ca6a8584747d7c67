/*
 * The static initializer sets SLOT_COUNT to 0 and creates four ThreadLocal instances in a local
 * array.
 */
package app.math.constants;

public final class ThreadLocalPool {
    public static final int SLOT_COUNT;

    static {
        SLOT_COUNT = 0;
        ThreadLocal[] constantSlots = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            constantSlots[i] = new ThreadLocal<>();
        }
    }
}
