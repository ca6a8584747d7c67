/*
 * A single shared AnimEndListener instance that adds no behaviour of its own.
 */
package app.greeting;

public final class FirstAnimEndListener extends AnimEndListener {
    public static final FirstAnimEndListener INSTANCE = new FirstAnimEndListener();
}
