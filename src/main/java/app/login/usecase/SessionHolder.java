/*
 * Keeps the AccountRepository passed to its constructor. Its static initializer reads
 * SessionManager.Companion, which makes the JVM initialise SessionManager when SessionHolder first
 * loads.
 */
package app.login.usecase;

import app.account.AccountRepository;

import com.soltarex.somo.basework.common.SessionManager;

public final class SessionHolder {

    public final AccountRepository repository;

    static {
        SessionManager.Companion companion = SessionManager.Companion;
    }

    public SessionHolder(AccountRepository repository) {
        this.repository = repository;
    }
}
