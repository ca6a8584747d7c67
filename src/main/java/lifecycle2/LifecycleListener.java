/*
 * Callback contract; LifecycleDispatcher calls onPaused, onStopped and onCreated.
 */
package lifecycle2;

public interface LifecycleListener {
    void onPaused();

    void onStopped();

    void onCreated();

    void onResumed();
}
