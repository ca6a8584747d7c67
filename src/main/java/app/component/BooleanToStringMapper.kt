/*
 * Invoked as a function, it maps true to "1" and false to "0".
 */
package app.component

object BooleanToStringMapper : (Boolean) -> String {
    override fun invoke(value: Boolean): String {
        return if (value) "1" else "0"
    }
}
