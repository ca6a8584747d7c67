/*
 * Runs background music as a foreground service whose media notification both mirrors and controls
 * BackgroundMusicManager. Every start command first promotes the service to the foreground, using
 * a notification built from the manager's current playing value, and then dispatches on the intent
 * action. Play and pause toggle, stop is delegated to the manager, and stop-self removes the
 * notification and ends the service. For any other action or none, a coroutine collects
 * isPlayingFlow and reposts the notification. The notification's buttons send PendingIntents back
 * to this same service, which closes the control loop.
 */
package com.soltarex.somo.basework.common.music

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.app.NotificationCompat.MediaStyle
import com.soltarex.somo.basework.common.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 后台音乐前台服务：承载 [BackgroundMusicManager] 播放并显示媒体通知。
 *
 * 动作：
 *  - [ACTION_START]：startForeground + 发通知 + 通知栏按钮绑定。
 *  - [ACTION_STOP]：调用 manager.stop()。
 *  - [ACTION_PLAY] / [ACTION_PAUSE]：通知栏按钮派发，切换播放状态。
 *  - [ACTION_STOP_SELF]：manager 停播后发来，移除通知并结束服务。
 */
@AndroidEntryPoint
class BackgroundMusicService : Hilt_BackgroundMusicService() {

    /**
     * Filled in by Hilt during super.onCreate(), so it must not be read before that call.
     */
    @Inject
    lateinit var manager: BackgroundMusicManager

    /**
     * Runs on Main so notification updates happen on the main thread; SupervisorJob keeps one
     * failed child from cancelling the scope, which onDestroy cancels for good.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the single isPlayingFlow collector; it is cancelled before a new one is launched, so
     * at most one collector posts notifications.
     */
    private var collectJob: Job? = null

    // 主线程 Handler：服务启动动作（startForeground）需在主线程执行
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate() {
        super.onCreate()
        // On Android O and above a notification needs an existing channel, so the channel is
        // created before any startForeground call.
        ensureNotificationChannel()
    }

    override fun onDestroy() {
        collectJob?.cancel()
        collectJob = null
        scope.cancel()
        super.onDestroy()
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call's return value is discarded, and the caller gets START_NOT_STICKY
            // right away.
            mainHandler.post { handleStartCommand(intent) }
            return START_NOT_STICKY
        }
        return handleStartCommand(intent)
    }

    @SuppressLint("MissingPermission")
    private fun handleStartCommand(intent: Intent?): Int {
        // 必须无条件调 startForeground，避免 startForegroundService 在没跑进来时 5s 后 ANR
        try {
            // Seeds the notification with the current flow value so the first button shown matches
            // the real state; a failure is only logged and the action is still handled.
            startForeground(NOTIFICATION_ID, buildNotification(manager.isPlayingFlow.value))
        } catch (e: SecurityException) {
            Log.w(TAG, "startForeground denied (no POST_NOTIFICATIONS?)", e)
        } catch (t: Throwable) {
            Log.w(TAG, "startForeground failed", t)
        }

        // A null intent or ACTION_START matches no branch and falls through to starting the
        // collector.
        when (intent?.action) {
            // Both actions just toggle, because the notification offers only the button that fits
            // the state it was built with.
            ACTION_PLAY -> manager.togglePlay()
            ACTION_PAUSE -> manager.togglePlay()
            ACTION_STOP -> {
                // The service stays in the foreground here; per the class doc, the manager later
                // sends ACTION_STOP_SELF to end it.
                manager.stop()
                return START_NOT_STICKY
            }
            ACTION_STOP_SELF -> {
                // The manager has stopped the music; the service leaves the foreground with its notification and ends.
                collectJob?.cancel()
                // STOP_FOREGROUND_REMOVE also takes the notification away, so none is left after
                // the service stops.
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // 持续把 isPlaying 同步到通知，按钮状态变化时换图标
        collectJob?.cancel()
        collectJob = scope.launch {
            manager.isPlayingFlow.collect { playing ->
                postNotification(playing)
            }
        }
        return START_NOT_STICKY
    }

    /**
     * 没有 POST_NOTIFICATIONS 权限时不发通知；发送失败只记日志。
     */
    @SuppressLint("MissingPermission")
    private fun postNotification(isPlaying: Boolean) {
        // Without permission the update is skipped, while the notification from startForeground
        // stays as it was.
        if (!hasPostNotificationPermission()) return
        try {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification(isPlaying))
        } catch (t: Throwable) {
            Log.w(TAG, "notify failed", t)
        }
    }

    private fun hasPostNotificationPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below API 33 the POST_NOTIFICATIONS permission does not exist, so posting is treated
            // as allowed.
            true
        }

    private fun buildNotification(isPlaying: Boolean): Notification {
        // May be null, and then the media style is applied without a session.
        val mediaSessionToken = manager.getMediaSessionToken()
        val smallIcon = android.R.drawable.ic_media_play
        // Null when the package has no launch activity; the notification is then still shown, but
        // tapping it opens nothing.
        val openAppIntent = packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            PendingIntent.getActivity(
                this,
                REQUEST_CODE_OPEN_APP,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        // The button performs the opposite of the current state: while playing it shows pause and
        // sends ACTION_PAUSE.
        val playPauseAction = if (isPlaying) {
            NotificationCompat.Action(
                android.R.drawable.ic_media_pause,
                getString(R.string.bgm_action_pause),
                actionPendingIntent(ACTION_PAUSE)
            )
        } else {
            NotificationCompat.Action(
                android.R.drawable.ic_media_play,
                getString(R.string.bgm_action_play),
                actionPendingIntent(ACTION_PLAY)
            )
        }
        val stopAction = NotificationCompat.Action(
            android.R.drawable.ic_menu_close_clear_cancel,
            getString(R.string.bgm_action_stop),
            actionPendingIntent(ACTION_STOP)
        )
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle(getString(R.string.bgm_notification_title))
            .setContentText(getString(R.string.bgm_notification_text))
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(isPlaying)
            .setContentIntent(openAppIntent)
            .addAction(playPauseAction)
            .addAction(stopAction)

        // Loaded once through the lazy property; if loading fails, no large icon is set.
        appIconBitmap?.let { builder.setLargeIcon(it) }

        val mediaStyle = MediaStyle()
            // 紧凑视图显示播放/暂停和停止两个按钮
            .setShowActionsInCompactView(0, 1)
        if (mediaSessionToken != null) {
            mediaStyle.setMediaSession(mediaSessionToken)
        }
        builder.setStyle(mediaStyle)

        return builder.build()
    }

    private fun actionPendingIntent(action: String): PendingIntent {
        val intent = Intent(this, BackgroundMusicService::class.java).setAction(action)
        // Each button action gets its own fixed request code; any other action falls back to its
        // string hash.
        val reqCode = when (action) {
            ACTION_PLAY -> REQUEST_CODE_PLAY
            ACTION_PAUSE -> REQUEST_CODE_PAUSE
            ACTION_STOP -> REQUEST_CODE_STOP
            else -> action.hashCode()
        }
        return PendingIntent.getService(
            this,
            reqCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Rendered once at 256 by 256 pixels; any failure yields null instead of crashing notification
     * building.
     */
    private val appIconBitmap: Bitmap? by lazy {
        try {
            packageManager.getApplicationIcon(packageName).toBitmap(256, 256)
        } catch (t: Throwable) {
            Log.w(TAG, "loadAppIcon failed", t); null
        }
    }

    private fun ensureNotificationChannel() {
        // Notification channels exist only from Android O onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = getSystemService(NotificationManager::class.java) ?: return
        // An existing channel is left untouched, so settings the user changed on it are kept.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        // IMPORTANCE_LOW, with vibration and lights turned off, keeps updates silent.
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.bgm_channel_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = getString(R.string.bgm_channel_description)
            setShowBadge(false)
            enableVibration(false)
            enableLights(false)
        }
        nm.createNotificationChannel(channel)
    }

    companion object {
        /**
         * Public actions that callers and the notification buttons put on intents to this service.
         */
        const val ACTION_START = "com.soltarex.somo.bgmusic.START"
        const val ACTION_STOP = "com.soltarex.somo.bgmusic.STOP"
        const val ACTION_PLAY = "com.soltarex.somo.bgmusic.PLAY"
        const val ACTION_PAUSE = "com.soltarex.somo.bgmusic.PAUSE"
        const val ACTION_STOP_SELF = "com.soltarex.somo.bgmusic.STOP_SELF"
        private const val CHANNEL_ID = "background_music"
        /**
         * Shared by startForeground and notify, so every notify call replaces the foreground
         * notification in place.
         */
        private const val NOTIFICATION_ID = 1001
        private const val REQUEST_CODE_OPEN_APP = 1000
        private const val REQUEST_CODE_PLAY = 1001
        private const val REQUEST_CODE_PAUSE = 1002
        private const val REQUEST_CODE_STOP = 1003
        private const val TAG = "BgMusicService"
    }
}
