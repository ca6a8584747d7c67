package app.whitenoise3

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.soltarex.somo.feature.whitenoise.playback.PlayerListener
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.mindfulness3.IndexedProvider

/**
 * Manages the lifecycle of an [ExoPlayer] instance used for white-noise
 * playback.
 */
class PlaybackController(
    context: Context,
    private val playerFactory: (Context) -> ExoPlayer = { ctx -> ExoPlayer.Builder(ctx).build() },
    internal val uriResolver: (Context, String) -> Uri = AssetCache::resolveUri,
    internal val cacheInvalidator: (Context, String) -> Unit = AssetCache::invalidateCachedAsset,
    private val bufferFactory: () -> ByteArray = { ByteArray(64 * 1024) },
    now: () -> Long = SystemClock::uptimeMillis,
) {
    var player: ExoPlayer? = null
    var stateListener: PlaylistStateListener? = null
    var currentSource: String? = null
    var isFileSource: Boolean = false
    var playWhenReady: Boolean = false
    var needsReload: Boolean = false
    var positionMs: Long = 0L

    val appContext: Context = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lazyDependency = lazy(IndexedProvider(5))
    val fadeController =
        FadeController(
            { delayMs: Long, step: () -> Unit -> mainHandler.postDelayed(step, delayMs); Unit },
            { volume: Float -> player?.volume = volume },
        )

    /** The session's name for [fadeController]. */
    val fader: FadeController get() = fadeController

    /** Handles whose player has not yet delivered the queued message. */
    val pendingListeners = mutableSetOf<PlayerHandle>()

    /** Actions to run once the keyed player has been released. */
    val pendingActions = mutableMapOf<ExoPlayer, MutableList<() -> Unit>>()

    val playerListener: Player.Listener = PlayerListener(this)

    /**
     * Runs the actions queued for [player] and the handles that still wait
     * on it.
     */
    fun onPlayerReleased(player: ExoPlayer) {
        // Without queued actions for this player, its waiting handles are left for the queued
        // message to fire.
        val actions = pendingActions.remove(player) ?: return
        val handles = pendingListeners.filter { it.player === player }
        for (handle in handles) {
            // Removing first means a handle fires once, whether by release or by message.
            if (pendingListeners.remove(handle)) {
                handle.onReleased.invoke()
            }
        }
        for (action in actions) {
            action()
        }
    }

    /**
     * Pauses playback, then runs [action] once the current player has handled
     * a queued message and every earlier pending release has finished.
     */
    fun runWhenIdle(action: () -> Unit) {
        // Pausing also cancels any running fade and restores full volume.
        setPlaying(false)
        val p = player
        val targets = pendingActions.values.toList()

        // One count per earlier pending release plus one for the live player's message. For
        // example, two pending releases and a live player give 3, and action runs on the third
        // callback.
        var remaining = targets.size + if (p != null) 1 else 0
        if (remaining == 0) {
            action()
            return
        }

        // Shared by every target. Only the last callback reaches zero and runs action.
        val releaseAction: () -> Unit = {
            if (--remaining == 0) action()
        }

        targets.forEach { it.add(releaseAction) }

        if (p != null) {
            val handle = PlayerHandle(p, releaseAction)
            pendingListeners += handle
            p.createMessage { _, _ ->
                if (pendingListeners.remove(handle)) {
                    handle.onReleased.invoke()
                }
            }.send()
        }
    }

    /**
     * Assigns [source] to the [ExoPlayer] if it differs from the current
     * source, the player is absent or a reload was requested. Creates the
     * player on first use.
     */
    fun load(source: String) {
        // Reload is skipped only for the same source on an existing player with no reload
        // requested.
        if (currentSource == source && player != null && !needsReload) return

        needsReload = false
        val ctx = appContext
        val p = player ?: playerFactory(ctx).apply {
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 1f
            addListener(playerListener)
            player = this
        }

        // Stop playback and cancel any running fade.
        p.playWhenReady = false
        // Bumping the generation invalidates fades started earlier, so their later steps are
        // ignored.
        fadeController.generation += 1L
        fadeController.fadingIn = false
        fadeController.activeFade = null
        fadeController.applyVolume(1f)

        // Clear the previous item before loading the new one.
        if (currentSource != null) {
            // Only a previously loaded source needs stopping and clearing.
            p.stop()
            p.clearMediaItems()
        }

        // Reset position tracking for the new source.
        currentSource = source
        positionMs = 0L
        stateListener?.syncPlaybackState(false)

        val uri = uriResolver(ctx, source)
        // Only http or https in any letter case takes the network wake mode. A null scheme counts
        // as local.
        p.setWakeMode(
            if (!uri.scheme.equals("https", ignoreCase = true) && !uri.scheme.equals("http", ignoreCase = true)) {
                C.WAKE_MODE_LOCAL
            } else {
                C.WAKE_MODE_NETWORK
            },
        )
        // A remote source that the resolver mapped to a local file.
        isFileSource =
            uri.scheme == ContentResolver.SCHEME_FILE &&
                (source.startsWith("https://") || source.startsWith("http://"))
        p.setMediaItem(MediaItem.fromUri(uri))
        p.prepare()
        // Reapplies the last requested state, so a setPlaying call made before load still takes
        // effect.
        p.playWhenReady = playWhenReady
    }

    fun setPlaying(value: Boolean) {
        playWhenReady = value
        player?.playWhenReady = value
        if (!value) {
            fadeController.generation += 1L
            fadeController.fadingIn = false
            fadeController.activeFade = null
            fadeController.applyVolume(1f)
        }
    }

    /** Loads [source] (a scene's audio, resolved through the cache) unless it is already loaded. */
    fun startPlayback(source: String?) {
        if (source.isNullOrBlank()) return
        load(source)
    }
}
