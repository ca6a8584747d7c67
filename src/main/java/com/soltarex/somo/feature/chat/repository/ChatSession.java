/*
 * Coroutine context element that bundles one chat session: account id, token, auth lease,
 * connection lease, message DAO and deletion lease. Code running inside that context can find the
 * whole bundle under a single shared key.
 */
package com.soltarex.somo.feature.chat.repository;

import com.soltarex.somo.basework.common.SessionManager;

import chat.connection.ConnectionLease;
import context.ContextKey;
import coroutine.ContextElement;
import app.db.insert.MessageDao;
import app.chat.deletion.DeletionLease;

public final class ChatSession extends ContextElement {
    /**
     * One static key is shared by every instance, so a context holds at most one ChatSession.
     * Adding another replaces the earlier one.
     */
    public static final ContextKey KEY = new ContextKey(0);
    public final ConnectionLease connection;
    public final String token;
    public final MessageDao store;
    public final String accountId;

    public final SessionManager.AuthLease authLease;

    public final DeletionLease deletionLease;

    public ChatSession(String accountId, String token, SessionManager.AuthLease authLease, ConnectionLease connection, MessageDao store, DeletionLease deletionLease) {
        super(KEY);
        this.accountId = accountId;
        this.token = token;
        this.authLease = authLease;
        this.connection = connection;
        this.store = store;
        this.deletionLease = deletionLease;
    }

    /**
     * Returns the same MessageDao passed to the constructor, not a new scope object.
     */
    public final MessageDao getScope() {
        return this.store;
    }
}
