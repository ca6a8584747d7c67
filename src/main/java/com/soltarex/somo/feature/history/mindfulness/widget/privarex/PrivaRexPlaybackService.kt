package com.soltarex.somo.feature.history.mindfulness.widget.privarex

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.privarex.AudioFocusListener
import app.privarex.DayBoundaryDispatcher
import app.privarex.GlowPhase
import app.privarex.GlowStep
import app.privarex.PlaybackSession
import app.privarex.PrivaRexProgressLoop
import app.privarex.PrivaRexStateStore
import app.privarex.PrivaRexWidgetSessionOpener
import app.privarex.WidgetEntryPoint
import app.privarex.WidgetTicker
import app.privarex.buildBitmaps
import app.privarex.savePlaybackState
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Plays the PrivaRex widget's practice: the practice music for at most 12 s of audible time
 * (the RESULT step), while [WidgetTicker] animates the widget through its phases. Each run is one
 * generation, keyed by its anchor time; work of an older generation stops itself. The widget
 * session is opened once per day and its steps are reported as the audible time passes them.
 */
class PrivaRexPlaybackService : Service() {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Serializes the session opener and the progress loop over the progress keys. */
    @JvmField
    val gate = Mutex()

    /** Anchor time of the current run; 0 when nothing plays. */
    @JvmField
    @Volatile
    var activeAnchorMillis: Long = 0L

    @JvmField
    @Volatile
    var isPlaying: Boolean = false

    /** The phase the ticker drew last, so bitmaps are only resent on a change. */
    @JvmField
    var lastPhase: GlowPhase? = null

    private var player: MediaPlayer? = null
    private var focusRequest: AudioFocusRequest? = null

    /** The current generation: the anchor time of the run. */
    val generation: Long get() = activeAnchorMillis

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        promoteToForeground()
        when (intent?.action) {
            ACTION_PLAY -> {
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                startPlayback(widgetId)
            }
            else -> stopPlayback()
        }
        return START_NOT_STICKY
    }

    private fun promoteToForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.widget_privarex_notification_channel),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.widget_privarex_play_glyph)
            .setContentText(getString(R.string.widget_privarex_notification_text))
            .setOngoing(true)
            .build()
        runCatching { startForeground(NOTIFICATION_ID, notification) }
            .onFailure { SomoLog.w(TAG, "startForeground failed: $it") }
    }

    /**
     * Starts a run for [widgetId]: the stored accumulated time is carried over, so a run resumed
     * after a pause goes on where it stopped.
     */
    private fun startPlayback(widgetId: Int) {
        if (widgetId == 0) {
            stopSelf()
            return
        }
        releasePlayer()
        val stored = PrivaRexStateStore.loadPlayback()
        val accumulated = stored.accumulatedMillis.coerceIn(0L, CAP_MS)
        val anchor = System.currentTimeMillis()
        activeAnchorMillis = anchor
        lastPhase = null
        isPlaying = true
        val playing = stored.copy(widgetId = widgetId, anchorMillis = anchor, accumulatedMillis = accumulated)
        PrivaRexStateStore.savePlayback(playing)
        // Stored playback belongs to today; the boundary broadcast at midnight clears it.
        DayBoundaryDispatcher.dispatchDayBoundary(applicationContext)

        requestFocus(anchor)
        player = runCatching {
            MediaPlayer.create(this, R.raw.mindfulness_bgm)?.apply {
                isLooping = true
                start()
            }
        }.onFailure { SomoLog.w(TAG, "audio start failed: $it") }.getOrNull()

        val session = PlaybackSession(widgetId, playing.revision, anchor, accumulated)
        val bitmaps = buildBitmaps(this)
        // The ticker counts from the accumulated time, so the phases resume with it.
        handler.post(WidgetTicker(this, anchor, session, anchor - accumulated, widgetId, bitmaps, accumulated))
        handler.postDelayed(ownershipWatch(anchor, widgetId, playing.revision), WATCH_MS)
        scope.launch { PrivaRexWidgetSessionOpener(this@PrivaRexPlaybackService, anchor).run() }
    }

    /**
     * A second tap (or the pause action) only rewrites the stored playback; the run stops itself
     * once the store no longer names its widget and revision.
     */
    private fun ownershipWatch(anchor: Long, widgetId: Int, revision: Int): Runnable = object : Runnable {
        override fun run() {
            if (activeAnchorMillis != anchor) return
            val stored = PrivaRexStateStore.loadPlayback()
            if (stored.widgetId != widgetId || stored.revision != revision) {
                stopPlayback()
            } else {
                handler.postDelayed(this, WATCH_MS)
            }
        }
    }

    private fun requestFocus(anchor: Long) {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setOnAudioFocusChangeListener(AudioFocusListener(this, anchor), handler)
                .build()
            focusRequest = request
            runCatching { audioManager.requestAudioFocus(request) }
        }
    }

    /** Moves the stored progress of [generation] forward to [audibleMs] of audible time. */
    fun reportAudible(generation: Long, audibleMs: Long) {
        scope.launch { PrivaRexProgressLoop(this@PrivaRexPlaybackService, generation, audibleMs).run() }
    }

    /** The run reached its end: stop, keep the capped time, and let the service go. */
    fun finishPlayback() {
        stopPlayback()
    }

    /** Stops the audio and the ticker and saves the playback state (which redraws the widgets). */
    fun stopPlayback() {
        val wasPlaying = isPlaying
        isPlaying = false
        activeAnchorMillis = 0L
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        if (wasPlaying) savePlaybackState(applicationContext)
        stopForegroundCompat()
        stopSelf()
    }

    private fun releasePlayer() {
        player?.let { runCatching { it.stop() }; it.release() }
        player = null
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { request -> runCatching { audioManager?.abandonAudioFocusRequest(request) } }
        }
        focusRequest = null
    }

    private fun stopForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(STOP_FOREGROUND_REMOVE) else @Suppress("DEPRECATION") stopForeground(true)
    }

    override fun onDestroy() {
        isPlaying = false
        activeAnchorMillis = 0L
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PrivaRexPlaybackSvc"
        const val ACTION_PLAY = "com.soltarex.somo.action.PRIVAREX_PLAY"
        private const val CHANNEL_ID = "widget_privarex_playback"
        private const val NOTIFICATION_ID = 9102
        private const val CAP_MS = 12_000L
        private const val WATCH_MS = 250L

        /**
         * Reports [step] of the stored widget session to the server and records it as confirmed.
         * False when the run is stale, no session is open or the report fails.
         */
        @JvmStatic
        suspend fun advanceCheckpoint(service: PrivaRexPlaybackService, step: GlowStep, generation: Long): Boolean {
            if (service.generation != generation) return false
            val record = PrivaRexStateStore.load() ?: return false
            val sessionId = record.sessionId ?: return false
            val mindfulnessStep = MindfulnessStep.entries.firstOrNull { it.name == step.name } ?: return false
            val configStore = EntryPointAccessors.fromApplication(
                service.applicationContext,
                WidgetEntryPoint::class.java
            ).mindfulnessConfigStore()
            val reported = runCatching {
                configStore.submitProgress(sessionId, mindfulnessStep, (step.audibleThresholdMs * 100 / CAP_MS).toInt())
            }.onFailure { SomoLog.w(TAG, "report ${step.name} failed: $it") }.isSuccess
            if (!reported || service.generation != generation) return false
            PrivaRexStateStore.save(record.copy(lastConfirmedCheckpoint = step))
            return true
        }
    }
}
