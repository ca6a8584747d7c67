/*
 * Turns a stream of latest-wins commands into the lifecycle of one media player. State is touched
 * only on the owner's thread. submit may run on any thread: it stores the command and posts a
 * single drain, which calls reconcile. reconcile compares the latest command with the last applied
 * one. It replaces the player when the generation changes, then moves through create, prepare,
 * start or pause, fading the volume and scheduling position ticks. Player callbacks and both ticks
 * re-check that their command is still current, and hand control back to reconcile when it is not.
 */
package com.soltarex.somo.basework.common.music

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.PI
import kotlin.math.cos

class BackgroundMusicPlaybackEngine(
    private val owner: Owner,
    private val factory: () -> Player,
    private val onEvent: (Event) -> Unit,
) {
    /**
     * cancelTimers relies on remove dropping pending posts of the same Runnable instance, so
     * fadeTick and positionTick can be stopped.
     */
    interface Owner {
        fun isOwnerThread(): Boolean
        fun nowMillis(): Long
        fun post(task: Runnable)
        fun postDelayed(task: Runnable, delayMillis: Long)
        fun remove(task: Runnable)
    }

    /**
     * prepare reports back through callbacks. The engine wraps each callback with the player
     * instance so that calls from a released player are ignored.
     */
    interface Player {
        @Throws(IOException::class)
        fun prepare(onPrepared: () -> Unit, onCompletion: () -> Unit, onError: () -> Unit)

        fun start()
        fun pause()
        fun seekToStart()
        fun setVolume(volume: Float)
        fun currentPosition(): Long
        fun duration(): Long
        fun release()
    }

    enum class Intent { PLAY, PAUSE, STOP }

    /**
     * A new generation releases the player and builds a fresh one. A new revision with the same
     * generation keeps the player, but the Command is no longer equal to applied, so reconcile
     * runs again.
     */
    data class Token(val generation: Long, val revision: Long)

    data class Command(val token: Token, val intent: Intent)

    sealed interface Event {
        val token: Token

        data class Started(
            override val token: Token,
            val position: Long,
            val duration: Long,
        ) : Event

        data class Position(
            override val token: Token,
            val position: Long,
        ) : Event

        data class Paused(
            override val token: Token,
            val position: Long,
        ) : Event

        data class Stopped(override val token: Token) : Event
        data class Failed(override val token: Token) : Event
    }

    private enum class Phase {
        EMPTY,
        INITIALIZED,
        PREPARING,
        READY,
        PLAYING,
        PAUSED,
    }

    private data class Fade(
        val token: Token,
        val from: Float,
        val to: Float,
        val startMillis: Long,
    )

    /**
     * latest is the only field written off the owner thread. applied is the last command reconcile
     * acted on.
     */
    private val latest = AtomicReference<Command>()
    /**
     * Keeps at most one drain pending, so several submits made before it runs collapse into one
     * reconcile of the last command.
     */
    private val drainPosted = AtomicBoolean(false)
    private var applied: Command? = null
    private var player: Player? = null
    /**
     * -1 means no player exists.
     */
    private var playerGeneration = -1L
    private var phase = Phase.EMPTY
    private var fade: Fade? = null
    private var duration = 0L
    private var volume = 0f

    private val drain = Runnable {
        // Cleared before reconcile reads latest, so a submit that arrives meanwhile posts a new
        // drain instead of being lost.
        drainPosted.set(false)
        reconcile()
    }

    private val fadeTick = object : Runnable {
        override fun run() {
            checkOwner()
            val activeFade = fade ?: return
            val command = applied ?: return
            // A stale fade stops without rescheduling itself.
            if (activeFade.token != command.token || !current(command)) return
            val activePlayer = player ?: return
            val rawProgress = (owner.nowMillis() - activeFade.startMillis).toFloat() /
                FADE_MILLIS.toFloat()
            val progress = rawProgress.coerceIn(0f, 1f)
            // Cosine ease-in-out from 0 to 1 over the fade's progress.
            val easing = cos((progress + 1f) * PI) / 2.0 + 0.5
            val easingValue = easing.toFloat()
            // Example: 150 ms into a 300 ms fade, progress is 0.5 and easing is cos(1.5π)/2 + 0.5
            // = 0.5, so a fade from 0 to 0.5 sets 0.25.
            val eased = activeFade.from + (activeFade.to - activeFade.from) * easingValue
            try {
                if (eased != volume) {
                    activePlayer.setVolume(eased)
                    volume = eased
                }
                // latest may have changed on another thread during setVolume.
                if (!current(command)) {
                    reconcile()
                    return
                }
                if (progress < 1f) {
                    owner.postDelayed(this, FADE_STEP_MILLIS)
                } else {
                    fade = null
                    // A fade under PAUSE ends by pausing the player. A fade under PLAY simply
                    // stops ticking.
                    if (command.intent == Intent.PAUSE) {
                        activePlayer.pause()
                        phase = Phase.PAUSED
                        emit(Event.Paused(command.token, position()))
                    }
                }
            } catch (_: Exception) {
                failCurrentPlayer()
            }
        }
    }

    private val positionTick = object : Runnable {
        override fun run() {
            checkOwner()
            val command = applied ?: return
            // Position ticks end by not rescheduling once playback is no longer current and
            // playing.
            if (!current(command) || command.intent != Intent.PLAY ||
                phase != Phase.PLAYING
            ) {
                return
            }
            emit(Event.Position(command.token, position()))
            schedulePosition(command)
        }
    }

    fun submit(command: Command) {
        latest.set(command)
        if (drainPosted.compareAndSet(false, true)) owner.post(drain)
    }

    private fun reconcile() {
        checkOwner()
        val command = latest.get() ?: return
        // Equal commands (same token and intent) are a no-op, so resubmitting a command changes
        // nothing.
        if (applied == command) return
        // Any new command cancels the running fade and position ticks. The branch below restarts
        // only what it needs.
        cancelTimers()
        // Afterwards phase is EMPTY, so PLAY takes the create branch for the new generation.
        if (player != null && playerGeneration != command.token.generation) {
            releasePlayer()
        }
        applied = command
        when (command.intent) {
            Intent.STOP -> {
                releasePlayer()
                emit(Event.Stopped(command.token))
            }

            Intent.PLAY -> when (phase) {
                Phase.EMPTY -> createPlayer(command)
                Phase.INITIALIZED -> preparePlayer(command)
                // prepared() will read latest and start the player if the command is still PLAY.
                Phase.PREPARING -> Unit
                Phase.READY, Phase.PAUSED -> startPlayer(command)
                // Already playing, for example during a pause fade-out: announce again and fade
                // back up from the current volume.
                Phase.PLAYING -> {
                    emitStarted(command)
                    beginFade(command, TARGET_VOLUME)
                    schedulePosition(command)
                }
            }

            Intent.PAUSE -> when (phase) {
                // No position exists before preparation finishes, so 0 is reported.
                Phase.INITIALIZED, Phase.PREPARING ->
                    emit(Event.Paused(command.token, 0L))
                // PAUSE never creates a player. In EMPTY, position() yields 0.
                Phase.EMPTY, Phase.READY, Phase.PAUSED -> emit(Event.Paused(command.token, position()))
                // fadeTick pauses the player once the volume reaches 0.
                Phase.PLAYING -> beginFade(command, 0f)
            }
        }
    }

    private fun createPlayer(command: Command) {
        if (!current(command)) return
        // Set before the factory runs, so if the factory throws, failCurrentPlayer still reports
        // Failed for this generation.
        playerGeneration = command.token.generation
        try {
            player = factory()
            phase = Phase.INITIALIZED
            volume = 0f
            // The factory is outside code, and latest may have moved on while it ran.
            if (!current(command)) {
                reconcile()
                return
            }
            preparePlayer(command)
        } catch (_: Exception) {
            failCurrentPlayer()
        }
    }

    private fun preparePlayer(command: Command) {
        val activePlayer = player ?: return
        if (!current(command)) return
        try {
            phase = Phase.PREPARING
            activePlayer.prepare(
                { prepared(activePlayer) },
                { completed(activePlayer) },
                { failed(activePlayer) },
            )
        } catch (_: Exception) {
            failCurrentPlayer()
        }
    }

    private fun prepared(source: Player) {
        checkOwner()
        // Ignores a callback from a player that has since been released.
        if (source != player) return
        phase = Phase.READY
        try {
            duration = source.duration().coerceAtLeast(0L)
            val command = latest.get() ?: return
            // The generation changed during preparation, so reconcile releases this player.
            if (command.token.generation != playerGeneration) {
                reconcile()
                return
            }
            // A newer command with the same generation arrived. reconcile applies it with phase
            // now READY.
            if (applied != command) {
                reconcile()
                return
            }
            if (command.intent == Intent.PLAY) startPlayer(command)
            else emit(Event.Paused(command.token, position()))
        } catch (_: Exception) {
            failCurrentPlayer()
        }
    }

    private fun startPlayer(command: Command) {
        val activePlayer = player ?: return
        if (!current(command)) return
        try {
            activePlayer.start()
            // Set only after start returns. If start throws, the player is released instead.
            phase = Phase.PLAYING
            if (!current(command)) {
                reconcile()
                return
            }
            emitStarted(command)
            beginFade(command, TARGET_VOLUME)
            schedulePosition(command)
        } catch (_: Exception) {
            failCurrentPlayer()
        }
    }

    private fun completed(source: Player) {
        checkOwner()
        val command = applied ?: return
        // Loops the track only while the current PLAY command is playing. Otherwise completion is
        // ignored.
        if (source != player || phase != Phase.PLAYING ||
            command.intent != Intent.PLAY || !current(command)
        ) {
            return
        }
        try {
            source.seekToStart()
            if (!current(command)) return
            source.start()
        } catch (_: Exception) {
            failCurrentPlayer()
        }
    }

    private fun failed(source: Player) {
        checkOwner()
        if (source == player) failCurrentPlayer()
    }

    private fun beginFade(command: Command, target: Float) {
        if (!current(command)) return
        // Starts from the current volume, so reversing a fade midway continues from wherever it
        // stopped.
        fade = Fade(command.token, volume, target, owner.nowMillis())
        owner.post(fadeTick)
    }

    private fun schedulePosition(command: Command) {
        if (current(command) && command.intent == Intent.PLAY &&
            phase == Phase.PLAYING
        ) {
            // Removing first keeps at most one position tick pending.
            owner.remove(positionTick)
            owner.postDelayed(positionTick, POSITION_MILLIS)
        }
    }

    private fun emitStarted(command: Command) {
        emit(Event.Started(command.token, position(), duration))
    }

    private fun emit(event: Event) {
        // Events for a token that latest has superseded are dropped.
        if (latest.get()?.token == event.token) onEvent(event)
    }

    private fun failCurrentPlayer() {
        val failedGeneration = playerGeneration
        releasePlayer()
        val latestCommand = latest.get()
        // Failed is emitted only while latest still targets the failed generation and is not STOP.
        // Otherwise the failure passes silently.
        if (latestCommand != null && latestCommand.intent != Intent.STOP &&
            latestCommand.token.generation == failedGeneration
        ) {
            emit(Event.Failed(latestCommand.token))
        }
    }

    private fun releasePlayer() {
        checkOwner()
        cancelTimers()
        val activePlayer = player
        // State is reset before release is called, so an exception from release cannot leave a
        // stale player behind.
        player = null
        playerGeneration = -1L
        phase = Phase.EMPTY
        duration = 0L
        volume = 0f
        if (activePlayer != null) {
            try {
                activePlayer.release()
            } catch (_: Exception) {
            }
        }
    }

    private fun cancelTimers() {
        owner.remove(fadeTick)
        owner.remove(positionTick)
        fade = null
    }

    private fun current(command: Command): Boolean {
        if (latest.get() != command) return false
        val activePlayer = player
        // With no player, any command equal to latest counts as current. With a player, its
        // generation must match.
        return activePlayer == null || command.token.generation == playerGeneration
    }

    private fun position(): Long =
        try {
            // Returns 0 when there is no player or the call throws. Negative positions are clamped
            // to 0.
            player?.currentPosition()?.coerceAtLeast(0L) ?: 0L
        } catch (_: Exception) {
            0L
        }

    private fun checkOwner() {
        check(owner.isOwnerThread()) { "BGM player accessed outside its owner" }
    }

    private companion object {
        const val TARGET_VOLUME = 0.5f
        /**
         * A 300 ms fade stepped every 16 ms takes about 20 ticks, depending on how the owner
         * schedules them.
         */
        const val FADE_MILLIS = 300L
        const val FADE_STEP_MILLIS = 16L
        const val POSITION_MILLIS = 500L
    }
}
