/*
 * Function object that returns the current wall-clock time in milliseconds.
 */
package app.util4

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
