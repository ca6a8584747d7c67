/*
 * Compares keys by the wrapped value alone and ignores the debug label. An exact class check keeps
 * subclasses from ever being equal.
 */
package app.keys

class ValueKey(val value: Any, val debugLabel: () -> Unit) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ValueKey

        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()
}
