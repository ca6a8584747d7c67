/*
 * Exposes one shared MutexImpl, created unlocked, through a static field and its getter.
 */
package app.onboarding.followup;

public abstract class SyncMutexHolder {

    public static final kotlinx.coroutines.sync.MutexImpl mutex = new kotlinx.coroutines.sync.MutexImpl(false);

    public static kotlinx.coroutines.sync.MutexImpl getMutex() {
        return mutex;
    }
}
