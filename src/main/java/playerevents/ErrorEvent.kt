/*
 * Player event that carries an error message, which may be null.
 */
package playerevents

data class ErrorEvent(val errorMsg: String?) : PlayerEvent() {
    override fun toString(): String = "Error(errorMsg=$errorMsg)"
}
