/*
 * Three states an installable item can be in.
 */
package app.install;

public enum InstallState {
    ENABLED,
    DISABLED,
    NOT_INSTALLED
}
