package channels.core

/**
 * Creates a segment with the specified `id` that follows `prev`.
 */
class SegmentCreator : (Long, ChannelSegment<Any?>) -> ChannelSegment<Any?> {
    /**
     * The new segment takes prev's channel. SENTINEL_SEGMENT is only the run receiver.
     */
    override fun invoke(id: Long, prev: ChannelSegment<Any?>) = SENTINEL_SEGMENT.run {
        ChannelSegment(id, prev, prev.channel, 0)
    }

    companion object {
        @JvmField
        val instance = SegmentCreator()
    }
}
