/*
 * Dagger provider that builds a new SomoKvNotificationPromptGate on every get. It takes the
 * SessionManager from the wrapped provider at each call, not once when the factory is constructed.
 */
package com.soltarex.somo.basework.common.notification;

import com.soltarex.somo.basework.common.SessionManager;

import dagger.internal.Provider;

public final class SomoKvNotificationPromptGate_Factory implements Provider {
    private final Provider sessionManagerProvider;

    public SomoKvNotificationPromptGate_Factory(Provider sessionManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public SomoKvNotificationPromptGate get() {
        // Each call asks the provider again, so the gate gets whatever SessionManager the provider
        // returns at that moment.
        return newInstance((SessionManager) sessionManagerProvider.get());
    }

    public static SomoKvNotificationPromptGate_Factory create(Provider sessionManagerProvider) {
        return new SomoKvNotificationPromptGate_Factory(sessionManagerProvider);
    }

    /**
     * Builds a gate with no provider, for code that already holds a SessionManager.
     */
    public static SomoKvNotificationPromptGate newInstance(SessionManager sessionManager) {
        return new SomoKvNotificationPromptGate(sessionManager);
    }
}
