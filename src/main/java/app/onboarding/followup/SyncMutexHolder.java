package app.onboarding.followup;

public abstract class SyncMutexHolder {

    /**
     * Static, so getMutex hands every caller this one shared instance.
     */
    public static final gk.d_2 mutex = new gk.d_2();

    public static gk.d_2 getMutex() {
        return mutex;
    }
}
