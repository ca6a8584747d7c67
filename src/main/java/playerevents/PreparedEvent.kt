/*
 * Player event that reports the prepared duration and whether the player was reused.
 */
package playerevents

data class PreparedEvent(val duration: Long, val reused: Boolean) : PlayerEvent() {
    override fun toString(): String = "Prepared(data=null, duration=$duration, reused=$reused)"
}
