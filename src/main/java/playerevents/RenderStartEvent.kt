package playerevents

data class RenderStartEvent(
    val renderStartTime: Long,
    val duration: Long
) : PlayerEvent() {
    override fun toString(): String =
        "RenderStart(renderStartTime=$renderStartTime, duration=$duration, data=null)"

    /**
     * For renderStartTime 1 and duration 2 this gives (1*31+2)*31 = 1023.
     */
    override fun hashCode(): Int {
        val result = renderStartTime.hashCode() * 31 + duration.hashCode()
        // the data slot is always null and hashes to 0
        return result * 31
    }
}
