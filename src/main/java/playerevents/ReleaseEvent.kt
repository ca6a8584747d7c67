/*
 * Player event that records playback state at release. Its text and hash include a data slot that
 * is always null.
 */
package playerevents

data class ReleaseEvent(
    val isPlaying: Boolean,
    val playPosition: Long,
    val duration: Long
) : PlayerEvent() {
    override fun toString(): String =
        "Release(isPlaying=$isPlaying, playPosition=$playPosition, duration=$duration, data=null)"

    override fun hashCode(): Int {
        // The hash starts at 1 or 0 from isPlaying, then folds in each Long with a multiplier of
        // 31.
        var result = if (isPlaying) 1 else 0
        result = result * 31 + playPosition.hashCode()
        result = result * 31 + duration.hashCode()
        // the data slot is always null and hashes to 0
        return result * 31
    }
}
