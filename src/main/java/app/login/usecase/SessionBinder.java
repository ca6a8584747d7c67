/*
 * Holds the AccountRepository given at construction in a public final field. It has no other
 * behaviour.
 */
package app.login.usecase;

import app.account.AccountRepository;

public final class SessionBinder {

    public final AccountRepository repository;

    public SessionBinder(AccountRepository repository) {
        this.repository = repository;
    }
}
