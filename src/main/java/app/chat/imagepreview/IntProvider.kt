/*
 * Wraps a fixed Int as a function that returns it on every call.
 */
package app.chat.imagepreview

class IntProvider(private val value: Int) : () -> Int {
    override fun invoke(): Int = value
}
