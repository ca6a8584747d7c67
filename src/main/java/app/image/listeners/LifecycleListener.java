/*
 * Receives attach and detach notifications dispatched by ImageRequestState.
 */
package app.image.listeners;

public interface LifecycleListener {
    void onAttach();

    void onDetach();
}
