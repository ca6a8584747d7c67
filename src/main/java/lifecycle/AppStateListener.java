/*
 * Callbacks that AppLifecycleMonitor calls on each registered listener, one for each app-level
 * transition.
 */
package lifecycle;

public interface AppStateListener {
    void onEnterForeground();
    void onEnterBackground();
    void onAppExit();
    void onAppEnter();
}
