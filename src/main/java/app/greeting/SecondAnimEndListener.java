/*
 * Another shared AnimEndListener instance with no behaviour of its own.
 */
package app.greeting;

public final class SecondAnimEndListener extends AnimEndListener {
    public static final SecondAnimEndListener INSTANCE = new SecondAnimEndListener();
}
