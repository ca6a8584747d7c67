/*
 * Exposes one shared object for callers to synchronize on.
 */
package app.lock;

public final class LockHolder {

    public static final Object LOCK = new Object() {};
}
