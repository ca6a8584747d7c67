/*
 * Bundles one playback end for submission, linking the client's played time and timestamps to a
 * playback identity, a server cursor and a request id.
 */
package app.whitenoise3

data class WhiteNoiseEndSubmission(
    val identity: WhiteNoisePlaybackIdentity,
    val cursor: WhiteNoiseServerCursor,
    val action: Action,
    val clientPlayedMs: Long,
    val requestId: String,
    val monotonicMs: Long,
    val eventAtMs: Long,
    val permissionVersion: String?,
    val accountKey: String,
    val wasOffline: Boolean,
)
