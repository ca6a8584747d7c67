package app.singleton;

/**
 * Holds a lazily created shared {@link Callback2} instance.
 */
public final class HookHolder {

    /**
     * volatile so a reader that skips the lock sees a fully built instance.
     */
    public static volatile NoOpCallback instance = null;

    /**
     * Returns the shared instance, creating it once with double-checked locking.
     */
    public static Callback2 getInstance() {
        if (instance == null) {
            synchronized (HookHolder.class) {
                // Rechecked under the lock so racing first calls create only one instance.
                if (instance == null) {
                    instance = new NoOpCallback();
                }
            }
        }
        return instance;
    }

    public interface Callback2 {}

    public static void touch() {
        getInstance();
    }
}
