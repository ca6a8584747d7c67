/*
 * Contract for resources that can be released and queried for that.
 */
package app.disposable;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
