/*
 * Foreground service that shows a media-style notification tied to a MediaSessionCompat. It routes
 * notification buttons, session transport callbacks and audio-becoming-noisy broadcasts to
 * engine.session. Each start command runs on the main thread: it enters the foreground first,
 * stops itself when there is no session with a scene, applies TOGGLE or STOP, then collects the
 * session state to repost the notification. buildNotification creates the media session on first
 * use and pushes playback state each time. While playing, it also keeps a 500 ms refresh loop
 * going. onDestroy undoes the receiver, loop, session and scope.
 */
package com.soltarex.somo.feature.whitenoise.playback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.app.NotificationCompat.MediaStyle
import app.whitenoise3.StopReason
import app.whitenoise3.WhiteNoiseManager
import com.soltarex.somo.feature.whitenoise.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WhiteNoisePlaybackService : Hilt_WhiteNoisePlaybackService() {
    @Inject
    lateinit var engine: WhiteNoiseManager
    /**
     * Collection runs on the main thread. SupervisorJob keeps one failed child from cancelling the
     * scope. The scope itself is cancelled only in onDestroy.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds at most one state collector. Each handled command replaces it.
     */
    private var playbackJob: Job? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Lets onDestroy unregister only a receiver that onCreate actually registered.
     */
    private var becomingNoisyRegistered = false
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * durationMs is always either positive or 0, so the -1 start value forces metadata to be set
     * on the first build.
     */
    private var lastDurationMs: Long = -1L
    private var lastTitle: String? = null
    /**
     * The app icon is loaded once as a bitmap. If loading throws, the result is null and the
     * notification gets no large icon.
     */
    private val artwork: Bitmap? by lazy {
        runCatching { applicationInfo.loadIcon(packageManager).toBitmap() }.getOrNull()
    }
    /**
     * Play and pause only set the user-playing intent. Stop counts a user action, stops with
     * USER_STOPPED, then takes the service out of the foreground and stops it.
     */
    private val sessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            engine.session?.setUserPlaying(true)
        }
        override fun onPause() {
            engine.session?.setUserPlaying(false)
        }
        override fun onStop() {
            engine.session?.run {
                interactionCount++
                stopWithReason(StopReason.USER_STOPPED, true)
            }
            stopPlayback()
        }
    }
    private val becomingNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Pauses playback when audio output becomes noisy, such as when headphones are
            // unplugged.
            engine.session?.setUserPlaying(false)
        }
    }
    // Refreshes the notification and session position while playing
    private val progressUpdater: Runnable = Runnable {
        // buildNotification posts this runnable again after 500 ms while isPlaying is true, so it
        // loops until a paused build or onDestroy removes it.
        getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification(isPlaying = true))
    }
    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26. The channel is created once, when it is
        // absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NotificationManager::class.java)
            if (notificationManager != null && notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    getString(R.string.white_noise_channel_name),
                    NotificationManager.IMPORTANCE_LOW
                )
                    .apply {
                        description = getString(R.string.white_noise_channel_description)
                        setShowBadge(false)
                        enableVibration(false)
                        enableLights(false)
                    }
                notificationManager.createNotificationChannel(channel)
            }
        }
        val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Registered for the whole service lifetime and paired with the unregister in onDestroy.
        ContextCompat.registerReceiver(this, becomingNoisyReceiver, noisyFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        becomingNoisyRegistered = true
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Commands are moved to the main thread so that the media session, the handler and the
        // collector all touch notification state from one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { handleCommand(intent) }
            return START_NOT_STICKY
        }
        handleCommand(intent)
        // START_NOT_STICKY: the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }
    private fun handleCommand(intent: Intent?) {
        val session = engine.session
        try {
            // The foreground call comes before every check, so even the no-session path is in the
            // foreground before it stops.
            val notification: Notification = buildNotification(isPlaying = session?.state?.value?.isPlaying == true)
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            Log.w("WhiteNoiseService", "startForeground denied", e)
            session?.discardRequest()
            stopPlayback()
            return
        } catch (e: Throwable) {
            Log.w("WhiteNoiseService", "startForeground failed", e)
            session?.discardRequest()
            stopPlayback()
            return
        }
        // A missing session, or a state with no scene, leaves nothing to show, so the service
        // stops.
        if (session==null||session.state.value.hasScene.not()) {
            Log.i("WhiteNoiseService", "no active session, stopping self")
            stopPlayback()
            return
        }
        // A null or unknown action, such as a plain start, skips straight to state collection.
        when (intent?.action) {
            ACTION_TOGGLE ->{
                // Example: if the state shows isPlaying true, the toggle calls
                // setUserPlaying(false).
                session.setUserPlaying(session.state.value.isPlaying.not())
            }
            ACTION_STOP ->{
                session.run {
                    interactionCount++
                    stopWithReason(StopReason.USER_STOPPED, true)
                }
                stopPlayback()
                return
            }
        }
        // Cancelling the old collector keeps repeated commands from stacking collectors that each
        // repost the notification.
        playbackJob?.cancel()
        playbackJob = serviceScope.launch {
            // Every emitted state rebuilds and reposts the notification under the same ID, using
            // that state's isPlaying.
            session.state.collect { state ->
                getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification(state.isPlaying))
            }
        }
    }
    /**
     * The collector is cancelled first so it cannot repost the notification after stopForeground
     * has removed it.
     */
    private fun stopPlayback() {
        playbackJob?.cancel()
        playbackJob = null
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
    private fun buildNotification(isPlaying: Boolean): Notification {
        val session = engine.session
        val displayTitle: String? = session?.state?.value?.displayTitle
        // An empty or missing display title falls back to the default string resource.
        val title = displayTitle?.takeIf { it.isNotEmpty() } ?: getString(R.string.white_noise_notification_title)
        // The session is created on the first build, stored in the field, and reused until
        // onDestroy releases it.
        val mediaSession = mediaSession ?: run {
            MediaSessionCompat(this, "SomoWhiteNoise").apply {
                // Handles media buttons and transport controls
                setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
                setCallback(sessionCallback, null)
                setActive(true)
                this@WhiteNoisePlaybackService.mediaSession = this
            }
        }
        // Example: a duration of 0 or below becomes 0. On the first call it differs from -1, so
        // metadata is set; later builds with 0 and the same title skip it. Metadata is rebuilt
        // only when the duration or the title changes.
        val durationMs = session?.playerEngine?.player?.duration?.takeIf { it > 0L }?:0L
        if (durationMs != lastDurationMs || title != lastTitle) {
            lastDurationMs = durationMs
            lastTitle = title
            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getString(R.string.white_noise_notification_artist))
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
            }.build().let { mediaSession.setMetadata(it) }
        }
        // The position comes from the player's currentPosition, then from lastPositionMs if there
        // is no player, else 0. Speed 1f with the elapsedRealtime timestamp lets controllers
        // advance the position between updates.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .setState(
                    if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    session?.playerEngine?.let { it.player?.currentPosition ?: it.positionMs } ?: 0L,
                    1f,
                    SystemClock.elapsedRealtime()
                )
                .build()
        )
        mediaSession.setActive(true)
        // The pending refresh is removed before any new post, so at most one is ever queued.
        mainHandler.run {
            removeCallbacks(progressUpdater)
            if (isPlaying) postDelayed(progressUpdater, 500L)
        }
        val activityIntent =
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                // Each PendingIntent gets its own request code (2000, 2001, 2002) so they are kept
                // apart.
                PendingIntent.getActivity(this, 2000, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
        // The icon and label show the action that a tap will perform. The tap delivers
        // ACTION_TOGGLE back to onStartCommand.
        val toggleAction = NotificationCompat.Action(
            if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
            getString(if (isPlaying) R.string.white_noise_action_pause else R.string.white_noise_action_play),
            PendingIntent.getService(
                this,
                2001,
                Intent(this, WhiteNoisePlaybackService::class.java).setAction(ACTION_TOGGLE),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        val stopAction = NotificationCompat.Action(
            android.R.drawable.ic_menu_close_clear_cancel,
            getString(R.string.white_noise_action_stop),
            PendingIntent.getService(
                this,
                2002,
                Intent(this, WhiteNoisePlaybackService::class.java).setAction(ACTION_STOP),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // The notification is ongoing only while playing, so a paused one can be dismissed.
        // Compact view shows the toggle and stop actions.
        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(title)
            .setContentText(
                getString(
                    if (isPlaying) R.string.white_noise_notification_text
                    else R.string.white_noise_notification_text_paused
                )
            )
            .setShowWhen(false).setOnlyAlertOnce(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(isPlaying)
            .setContentIntent(activityIntent)
            .addAction(toggleAction)
            .addAction(stopAction)
            .setStyle(
                MediaStyle().setMediaSession(
                    mediaSession.sessionToken
                ).setShowActionsInCompactView(0, 1)
            )
        val largeIcon: Bitmap? = artwork
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        return builder.build()
    }
    /**
     * Before release, the session publishes STATE_STOPPED with an unknown position and speed 0, so
     * attached controllers see the end. The scope is cancelled last.
     */
    override fun onDestroy() {
        playbackJob?.cancel()
        playbackJob = null
        if (becomingNoisyRegistered) {
            runCatching { unregisterReceiver(becomingNoisyReceiver) }.onFailure { Log.w("WhiteNoiseService", "unregister becomingNoisy failed", it) }
            becomingNoisyRegistered = false
        }
        mainHandler.removeCallbacks(progressUpdater)
        mediaSession?.let {
            val playbackState = PlaybackStateCompat.Builder()
                .setState(
                    PlaybackStateCompat.STATE_STOPPED,
                    android.media.session.PlaybackState.PLAYBACK_POSITION_UNKNOWN,
                    0f,
                    SystemClock.elapsedRealtime()
                )
                .build()
            it.setPlaybackState(playbackState)
            it.setActive(false)
            it.release()
        }
        mediaSession = null
        serviceScope.cancel()
        super.onDestroy()
    }
    /**
     * Binding is refused. The service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null
    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "white_noise_playback"
        /**
         * startForeground and every notify use this ID, so each update replaces the foreground
         * notification in place.
         */
        private const val NOTIFICATION_ID = 1002
        /**
         * These actions are public so that intents from outside this class can target them.
         */
        const val ACTION_TOGGLE = "com.soltarex.somo.whitenoise.TOGGLE"
        const val ACTION_STOP = "com.soltarex.somo.whitenoise.STOP"
    }
}
