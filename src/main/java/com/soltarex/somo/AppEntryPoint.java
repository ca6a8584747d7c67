package com.soltarex.somo;

import com.soltarex.somo.basework.common.SessionManager;

/**
 * Application-level entry point: the session manager for code that has only the application.
 */
public interface AppEntryPoint {
    SessionManager sessionManager();
}
