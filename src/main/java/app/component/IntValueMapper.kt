/*
 * Converts any Number to Int with toInt, dropping fractions, so 2.7 becomes 2.
 */
package app.component

object IntValueMapper : (Number) -> Int {
    override fun invoke(value: Number): Int {
        return value.toInt()
    }
}
