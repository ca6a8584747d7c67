/*
 * The four app-level transitions that AppLifecycleMonitor detects and dispatches.
 */
package lifecycle;

public enum AppStateEvent {
    APP_ENTER, APP_EXIT, BG_TO_FG, FG_TO_BG
}
