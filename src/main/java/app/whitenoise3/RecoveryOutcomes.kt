package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import whitenoise.api.ErrorType

/*
 * The outcomes WhiteNoiseRecoveryManager returns besides the session-facing ones
 * (RejectedResult, RestartRequired, Terminated), and the small mappings between its enums.
 */

/** Nothing was sent: a start or recovery is still pending, or there is no session yet. */
object Pending : RecoveryResult

/** The response belongs to a cleared generation, another user or another experience. */
object NoChange : RecoveryResult

/** Nothing queued to send, or the queued request was dropped; the caller waits for the next cycle. */
object Waiting : RecoveryResult

/** An end submission was stored, sent or settled; the session has nothing more to do with it. */
object ContentLambda : RecoveryResult

/** The event does not apply (no session, finished experience, cleared generation). */
object SkippedResult : RecoveryResult

/** The event was booked locally while the manager intercepts (offline); nothing was sent. */
object BufferedResult : RecoveryResult

/** The active token expired while waiting for an event. */
object TokenExpired : RecoveryResult

/** The server ended the session. */
object SessionEnded : RecoveryResult

/** The request was refused before it was sent (stale intent, no session, finished experience). */
object Rejected : RecoveryResult

/** A request failed; [errorType] is null for a network failure. */
data class Failed(val action: Action? = null, val errorType: ErrorType? = null) : RecoveryResult

/** Server progress merged into the cursor. */
data class MergedSnapshot(val snapshot: WhiteNoiseProgressSnapshot) : RecoveryResult

/** A control or heartbeat accepted by the server. */
data class Accepted(val snapshot: WhiteNoiseProgressSnapshot) : RecoveryResult

/** A control applied by the server. */
data class Applied(val snapshot: WhiteNoiseProgressSnapshot) : RecoveryResult

/** Play/pause have no command of their own: they travel as the heartbeat's play state. */
internal fun Action.toCommand(): Command = when (this) {
    Action.PAUSE, Action.RESUME -> Command.HEARTBEAT
    Action.SWITCH_SCENE -> Command.SWITCH_SCENE
    Action.SET_TIMER -> Command.SET_TIMER
    Action.CANCEL_TIMER -> Command.CANCEL_TIMER
    Action.STOP -> Command.STOP
    Action.TIMER_END -> Command.TIMER_END
}

/** The play state an action leaves behind: only PAUSE pauses. */
internal fun Action.toPlaybackState(): PlaybackState =
    if (this == Action.PAUSE) PlaybackState.PAUSED else PlaybackState.PLAYING

internal fun ErrorType?.isTerminalError(): Boolean = WhiteNoiseRecoveryManager.isTerminalError(this)

internal fun WhiteNoisePendingRecovery.hasPrerequisite(): Boolean = WhiteNoiseRecoveryManager.hasPrerequisite(this)
