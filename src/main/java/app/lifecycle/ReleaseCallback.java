/*
 * Single-method callback interface with no arguments and no result, usable as a lambda.
 */
package app.lifecycle;

public interface ReleaseCallback {
    void onRelease();
}
