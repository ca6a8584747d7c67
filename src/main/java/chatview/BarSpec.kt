package chatview

/** One bar of the mindfulness waveform: its x offset and its height, in the view's design units. */
data class BarSpec(val offsetX: Float, val height: Float)
