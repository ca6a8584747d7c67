/*
 * Receives separate callbacks for the application's foreground and background transitions.
 */
package com.lorvodex.smarttracking.background;

public interface ApplicationStateListener {
    void applicationForegrounded(ApplicationStateEvent e);
    void applicationBackgrounded(ApplicationStateEvent e);
}
