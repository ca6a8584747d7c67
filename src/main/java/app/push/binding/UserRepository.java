/*
 * Holds a UserService and a RepositoryHolder as fields on a BaseViewModel2 subclass and adds no
 * methods of its own.
 */
package app.push.binding;

import base.BaseViewModel2;
import app.database.wiring.RepositoryHolder;
import data.remote.api.UserService;

public final class UserRepository extends BaseViewModel2 {
    public final UserService userService;
    public final RepositoryHolder repositoryHolder;

    public UserRepository(UserService userService, RepositoryHolder repositoryHolder) {
        this.userService = userService;
        this.repositoryHolder = repositoryHolder;
    }
}
