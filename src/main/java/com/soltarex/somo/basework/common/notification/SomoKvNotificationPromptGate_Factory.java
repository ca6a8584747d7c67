package com.soltarex.somo.basework.common.notification;

import com.soltarex.somo.basework.common.SessionManager;

import vf.c_2;

public final class SomoKvNotificationPromptGate_Factory implements c_2 {
    private final c_2 sessionManagerProvider;

    public SomoKvNotificationPromptGate_Factory(c_2 sessionManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * The session manager is fetched from its provider on every call, and a new gate is built each
     * time.
     */
    @Override
    public SomoKvNotificationPromptGate get() {
        return newInstance((SessionManager) sessionManagerProvider.get());
    }

    public static SomoKvNotificationPromptGate_Factory create(c_2 sessionManagerProvider) {
        return new SomoKvNotificationPromptGate_Factory(sessionManagerProvider);
    }

    public static SomoKvNotificationPromptGate newInstance(SessionManager sessionManager) {
        // Uses the given session manager directly, without going through the provider.
        return new SomoKvNotificationPromptGate(sessionManager);
    }
}
