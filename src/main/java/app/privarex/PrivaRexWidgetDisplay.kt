/*
 * Holds everything the widget needs to draw one state. Texts and wallpaper are optional, playback
 * flags default to off, and every caller must supply the card click action.
 */
package app.privarex

data class PrivaRexWidgetDisplay(
    val state: WidgetState,
    val wallpaperUrl: String?,
    val dayText: String? = null,
    val promptOrWishText: String? = null,
    val echoCaption: String? = null,
    val phaseLines: List<String> = emptyList(),
    val phase: GlowPhase? = null,
    val showPlaybackControl: Boolean,
    val isPlaying: Boolean = false,
    val visualFrozen: Boolean = false,
    val loggedOutTitle: String? = null,
    val loggedOutSubtitle: String? = null,
    val loginAction: String? = null,
    val cardClick: PlaybackAction,
)
