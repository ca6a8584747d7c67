/*
 * Draws the text-and-wallpaper home screen widgets for PrivaRexWidgetProvider from three sources:
 * the cached content snapshot, the stored playback state and the stored session. Entry points such
 * as refreshWidgets, updateWidgetsThen and savePlaybackState all end in renderWidgets.
 * renderWidgets runs on the shared IO scope, picks one display state per widget id and pushes a
 * RemoteViews to each. savePlaybackState writes the stopped playback values to SomoKV before it
 * asks for a redraw, so the next render reads the stopped state. buildBitmaps gives the playback
 * service its text images, using the same content fallbacks as the widget.
 */
@file:JvmName("PrivaRexWidgets")

package app.privarex

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetInternalActionReceiver
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetLocalDay
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetSizing
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexWidgetProvider
import dagger.hilt.android.EntryPointAccessors
import imagecache.WidgetImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min

/**
 * One scope serves every background render. Because of the SupervisorJob, one launched render that
 * fails does not cancel the scope or any other render.
 */
@JvmField
val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Stops playback: keeps the elapsed time (capped at 12 s) and clears the active widget and anchor. */
fun savePlaybackState(context: Context) {
    // The application context is used because the redraw below outlives the caller's context.
    val appContext = context.applicationContext
    val now = System.currentTimeMillis()
    val oldId = SomoKV.getLong("widget.privarex.playing.widgetId", 0).toInt()
    val anchor = SomoKV.getLong("widget.privarex.playing.anchorMs", 0)
    val revision = SomoKV.getLong("widget.privarex.playing.revision", 0).toInt()
    val base = SomoKV.getLong("widget.privarex.playing.accumulatedMs", 0)
    // Live time counts only when a widget is playing and an anchor exists; a clock earlier than
    // the anchor counts as 0. Example: base 3000 ms plus a 4000 ms old anchor gives 7000 ms
    // stored. Base 10000 plus 5000 gives 15000, which is stored as 12000.
    val live = if (oldId == 0 || anchor <= 0) 0L else (now - anchor).coerceAtLeast(0L)
    val total = base + live
    // widgetId and anchor are both zeroed to mark that nothing is playing. The revision is written
    // back unchanged.
    val state = PrivaRexPlaybackState(
        widgetId = 0,
        anchorMillis = 0L,
        accumulatedMillis = total.coerceAtMost(12000L),
        revision = revision
    )
    // All four keys are written before the cache clear and the redraw below, so the redraw sees
    // the stopped state.
    SomoKV.putLong("widget.privarex.playing.widgetId", state.widgetId.toLong())
    SomoKV.putLong("widget.privarex.playing.anchorMs", state.anchorMillis)
    SomoKV.putLong("widget.privarex.playing.revision", state.revision.toLong())
    SomoKV.putLong("widget.privarex.playing.accumulatedMs", state.accumulatedMillis)
    WidgetCacheCleaner.clear(appContext)
    refreshWidgets(appContext)
}

/**
 * Returns at once, and the render runs later on the IO scope for every placed
 * PrivaRexWidgetProvider instance. The launched job has no runCatching, so an error in
 * renderWidgets is not caught here.
 */
fun refreshWidgets(context: Context) {
    val appContext = context.applicationContext
    scope.launch {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(appContext, PrivaRexWidgetProvider::class.java)
        )
        renderWidgets(appContext, appWidgetManager, appWidgetIds)
    }
}

/** Redraws the widgets as soon as the playback service has been asked to start. */
fun notifyPlaybackStarted(context: Context) {
    refreshWidgets(context)
}

/** Stops the running playback (audio focus lost); the service saves the state and redraws. */
fun stopPlayback(service: PrivaRexPlaybackService) {
    service.stopPlayback()
}

fun updateWidgetsThen(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray,
    onComplete: () -> Unit
) {
    // With no ids, onComplete runs right away on the caller's thread. Otherwise it runs on an IO
    // thread after renderWidgets returns or throws.
    if (appWidgetIds.isEmpty()) {
        onComplete()
        return
    }
    val appContext = context.applicationContext
    scope.launch {
        // Any throwable from the render is discarded without being logged, so onComplete is still
        // reached.
        runCatching { renderWidgets(appContext, appWidgetManager, appWidgetIds) }
        onComplete()
    }
}

/**
 * Reads the strings, snapshot and playback once for all widgets. It then drops a saved session
 * that belongs to another user or day, resolves one wallpaper shared by all widgets, and builds
 * and pushes the views for each id. A failure while reading options or updating a widget does not
 * stop the loop for the other ids.
 */
fun renderWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    if (appWidgetIds.isEmpty()) return
    // The cache is invalidated before any isRealUser or userId read in this pass.
    val sessionManager = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java).sessionManager()
    sessionManager.invalidateCache()
    val strings = loadStrings(context)
    val fallbackTitle = strings.defaultPrompt
    val fallbackEcho = strings.echoCaption
    val snapshot = WidgetContentStore.loadSnapshot()
    val playback = PrivaRexStateStore.loadPlayback()
    val now = System.currentTimeMillis()
    // This is the current day in the snapshot's time zone. It is empty when there is no snapshot
    // or when formatting throws. An unknown zone id resolves to GMT, as TimeZone.getTimeZone does.
    val renderDay = snapshot
        ?.let { current ->
            val zone = TimeZone.getTimeZone(current.timeZone)
            runCatching {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                format.timeZone = zone
                format.isLenient = false
                WidgetLocalDay(format.format(now))
            }.getOrNull()?.rawValue
        }
        .orEmpty()
    // This reset runs only for a known day and a real user. A saved session (non-zero instanceId)
    // is dropped together with the playback if its owner or its day differs from now. An
    // instanceId of 0 means there is no session to check.
    if (renderDay.isNotEmpty() && sessionManager.isRealUser()) {
        val owner = sessionManager.userId
        val saved = PrivaRexStateStore.loadSession()
        if (saved.instanceId != 0 && (saved.ownerUserId != owner || saved.ownerDayRaw != renderDay)) {
            PrivaRexStateStore.clearSession()
            PrivaRexStateStore.clearPlayback()
        }
    }
    // The session is reloaded after the reset above, so the checks for each widget see the cleared
    // values.
    val session = PrivaRexStateStore.loadSession()
    // This takes today's non-empty background URL from the snapshot, whoever owns it.
    val wallpaperSource = snapshot?.let { content ->
        val zone = TimeZone.getTimeZone(content.timeZone)
        runCatching {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.timeZone = zone
            format.isLenient = false
            WidgetLocalDay(format.format(now))
        }.getOrNull()?.rawValue
            ?.let { day -> content.dayFor(day)?.backgroundImageUrl?.takeIf { it.isNotEmpty() } }
    }
    // The wallpaper falls back in order: today's image, then the first stored day's image, then
    // the bundled wallpaper that rotates by day. It stays null only when the matching bundled
    // drawable is missing.
    val wallpaperUri = wallpaperSource
        ?.let { WidgetImageLoader.loadSync(context, it) }
        ?: snapshot?.days?.firstOrNull()?.backgroundImageUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { WidgetImageLoader.loadSync(context, it) }
        ?: fallbackWallpaperUri(context, now)

    appWidgetIds.forEach { widgetId ->
        val realUser = sessionManager.isRealUser()
        val owner = sessionManager.userId
        val instanceId = session.instanceId
        // Users who are not real users get the fallback display, whatever the playback or session
        // holds.
        val display = if (!realUser) {
            PrivaRexDisplays.fallbackDisplay(snapshot, strings)
        } else {
            // Content from another user's snapshot is ignored. Without an owned snapshot the
            // device's default zone decides the day.
            val ownedSnapshot = snapshot?.takeIf { it.ownerUserId == owner }
            val zone = ownedSnapshot?.timeZone?.takeIf { it.isNotEmpty() } ?: TimeZone.getDefault().id
            val localZone = TimeZone.getTimeZone(zone)
            val day = runCatching {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                format.timeZone = localZone
                format.isLenient = false
                WidgetLocalDay(format.format(now))
            }.getOrNull()?.rawValue
            // day is null only when date formatting throws.
            if (day == null) {
                PrivaRexDisplays.fallbackDisplay(ownedSnapshot, strings)
            } else {
                val daySnapshot = ownedSnapshot?.dayFor(day)
                // When today has no entry, the default prompt fills the title, the intro quote and
                // the single reflection line, and there is no wallpaper URL.
                val todayContent = if (daySnapshot == null) {
                    val lines = Collections.singletonList(fallbackTitle)
                    PrivaRexDayContent(fallbackTitle, null, fallbackTitle, lines, fallbackEcho)
                } else {
                    PrivaRexDayContent(
                        title = daySnapshot.title,
                        wallpaperUrl = daySnapshot.backgroundImageUrl.takeIf { it.isNotEmpty() },
                        introQuote = daySnapshot.introQuote,
                        reflectionLines = daySnapshot.reflectionLines,
                        echoCaption = daySnapshot.echoCaption
                    )
                }
                val dayNumber = ownedSnapshot?.focusedDays
                // With a prefix of "Day " and focusedDays 5 this gives "Day 5". A null or negative
                // count gives "Day --".
                val dayText = if (dayNumber == null) "${strings.dayPrefix}--" else {
                    if (dayNumber >= 0) "${strings.dayPrefix}$dayNumber" else "${strings.dayPrefix}--"
                }
                val echo = todayContent.echoCaption?.takeIf { !it.isBlank() } ?: fallbackEcho
                // The session counts as today's only when it has started, belongs to the current
                // user and day, and is bound to this widget id.
                val isTodayPlaying = instanceId != 0 &&
                    session.startedAtMillis > 0 &&
                    session.ownerUserId == owner &&
                    session.ownerDayRaw == day &&
                    (instanceId == widgetId || instanceId == 0)
                val startPlaying = playback.isActive()
                val wallpaperUrl = todayContent.wallpaperUrl

                // Precedence: active playback on this widget comes first. A started session for
                // today comes next, shown as paused on the final phase. Then comes the prompt
                // while today is not completed, and last the completed title. Other widgets fall
                // through to the later checks even while one widget is playing.
                if (startPlaying && playback.widgetId == widgetId) {
                    // Elapsed time is counted from the anchor; a missing or non-positive anchor
                    // counts as 0. Example: an anchor 4000 ms old passes 4000 to phaseAt. A null
                    // result from phaseAt shows FINAL.
                    val elapsed = playback.anchorMillis
                        .takeIf { it > 0 }
                        ?.let { (now - it).coerceAtLeast(0L) }
                        ?: 0L
                    val phase = PhaseThresholds.phaseAt(elapsed) ?: GlowPhase.FINAL
                    PrivaRexWidgetDisplay(
                        state = WidgetState.PLAYING,
                        wallpaperUrl = wallpaperUrl,
                        dayText = dayText,
                        echoCaption = echo,
                        phaseLines = PrivaRexDisplays.phaseLines(phase, todayContent, strings),
                        phase = phase,
                        showPlaybackControl = true,
                        isPlaying = true,
                        cardClick = PlaybackAction.OPEN_TODAY_MINDFULNESS
                    )
                } else if (isTodayPlaying) {
                    // A started session with nothing playing on this widget shows the final phase
                    // text with the play glyph, since isPlaying is false.
                    PrivaRexWidgetDisplay(
                        state = WidgetState.PLAYING,
                        wallpaperUrl = wallpaperUrl,
                        dayText = dayText,
                        echoCaption = echo,
                        phaseLines = PrivaRexDisplays.phaseLines(GlowPhase.FINAL, todayContent, strings),
                        phase = GlowPhase.FINAL,
                        showPlaybackControl = true,
                        isPlaying = false,
                        cardClick = PlaybackAction.OPEN_TODAY_MINDFULNESS
                    )
                } else if (ownedSnapshot == null || !ownedSnapshot.isCompleted(day)) {
                    PrivaRexWidgetDisplay(
                        state = WidgetState.DEFAULT_PROMPT,
                        wallpaperUrl = wallpaperUrl,
                        dayText = dayText,
                        promptOrWishText = fallbackTitle,
                        echoCaption = echo,
                        showPlaybackControl = true,
                        isPlaying = false,
                        cardClick = PlaybackAction.OPEN_TODAY_MINDFULNESS
                    )
                } else {
                    // A completed day shows its own title, or the default prompt when the title is
                    // blank.
                    PrivaRexWidgetDisplay(
                        state = WidgetState.COMPLETED,
                        wallpaperUrl = wallpaperUrl,
                        dayText = dayText,
                        promptOrWishText = todayContent.title?.takeIf { !it.isBlank() } ?: fallbackTitle,
                        echoCaption = echo,
                        showPlaybackControl = true,
                        isPlaying = false,
                        cardClick = PlaybackAction.OPEN_TODAY_MINDFULNESS
                    )
                }
            }
        }

        // If the options cannot be read, the value is null and the sizing block below is skipped.
        val widgetSize = runCatching { appWidgetManager.getAppWidgetOptions(widgetId) }.getOrNull()
        val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Only OPEN_TODAY_MINDFULNESS targets the explicit in-app action. The other actions open
        // the package's launch activity, or an empty Intent when the package has none.
        val launchIntent = when (display.cardClick) {
            PlaybackAction.OPEN_TODAY_MINDFULNESS -> Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS").apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_DEFAULT)
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
            PlaybackAction.OPEN_LOGIN, PlaybackAction.TOGGLE_PLAYBACK -> {
                (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        // Separate request codes per widget keep the PendingIntents distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite another widget's intent. Widget 7 uses 71 here
        // and 72 for the toggle.
        val launchPendingIntent = PendingIntent.getActivity(
            context,
            widgetId * 10 + 1,
            launchIntent,
            pendingFlags
        )
        // The broadcast carries the widget id so the receiver can tell which widget's button was
        // tapped.
        val toggleIntent = if (display.showPlaybackControl) PendingIntent.getBroadcast(
            context,
            widgetId * 10 + 2,
            WidgetInternalActionReceiver.buildIntent(
                context,
                "com.soltarex.somo.action.WIDGET_PRIVAREX_TOGGLE"
            ).putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                widgetId
            ),
            pendingFlags
        ) else null
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_privarex_2x2)
        // Clipping is set only on API 31 and later, where the RemoteViewsApi31 helper is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViewsApi31.enableClipping(remoteViews, R.id.fl_widget_privarex_root)
            RemoteViewsApi31.enableClipping(remoteViews, R.id.fl_widget_privarex_clip)
        }
        if (widgetSize != null && !WidgetSizing.isCompactLayoutEnabled() &&
            !WidgetSizing.isCompactSize(context, widgetSize, true)
        ) {
            // Without reported sizes, assume half the screen width minus margins and gap.
            val ratioWidth = widgetSize.getParcelableArrayList<SizeF>(AppWidgetManager.OPTION_APPWIDGET_SIZES)
                ?.firstOrNull()
                ?.width
                ?: (
                    (context.resources.displayMetrics.widthPixels /
                        context.resources.displayMetrics.density) -
                        30f -
                        11f
                    ) / 2f
            if (!(ratioWidth <= 0f)) {
                // The height is the smaller of the width and the reported max height, which
                // defaults to 184 dp when it is not reported. This keeps the clip no taller than
                // it is wide; with a 175.5 dp width and 200 dp max height it becomes 175.5.
                val targetHeight = if (WidgetSizing.isCompactLayoutEnabled()) {
                    WidgetSizing.getWidgetHeight(widgetSize)
                } else {
                    min(
                        ratioWidth,
                        widgetSize.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                            .takeIf { it > 0 }
                            ?.toFloat()
                            ?: 184f
                    )
                }
                if (!(targetHeight <= 0f)) {
                    // If the height call throws, the layout's own height stays in place.
                    runCatching {
                        RemoteViewsApi31.setViewHeight(remoteViews, R.id.fl_widget_privarex_clip, targetHeight)
                    }
                }
            }
        }
        // The wallpaper image and the placeholder are always set to opposite visibilities.
        if (wallpaperUri != null) {
            remoteViews.setImageViewUri(R.id.iv_widget_privarex_wallpaper, wallpaperUri)
            remoteViews.setViewVisibility(R.id.iv_widget_privarex_wallpaper, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.v_widget_privarex_placeholder, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.iv_widget_privarex_wallpaper, View.GONE)
            remoteViews.setViewVisibility(R.id.v_widget_privarex_placeholder, View.VISIBLE)
        }

        val dayText = display.dayText
        if (dayText.isNullOrEmpty()) {
            remoteViews.setViewVisibility(R.id.tv_widget_privarex_day, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.tv_widget_privarex_day, View.VISIBLE)
            // Start of the trailing digits (the day number), shown larger than the prefix.
            val digitStart = dayText.indexOfLast { !Character.isDigit(it) } + 1
            // Example "Day 7": the last non-digit is the space at index 3, so digitStart is 4.
            // "Day " is drawn at 12 sp and "7" at 22 sp. "Day --" (digitStart equals the length)
            // and an all-digit text (digitStart 0) are drawn entirely at 12 sp.
            val dayFormatted = if (digitStart != dayText.length && digitStart != 0) {
                SpannableStringBuilder(dayText).apply {
                    setSpan(AbsoluteSizeSpan(12, true), 0, digitStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(22, true), digitStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                SpannableStringBuilder(dayText).apply {
                    setSpan(AbsoluteSizeSpan(12, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            remoteViews.setTextViewText(R.id.tv_widget_privarex_day, dayFormatted)
        }

        remoteViews.setViewVisibility(R.id.iv_widget_privarex_fx, View.GONE)
        // The logo is hidden only in the logged-out state.
        remoteViews.setViewVisibility(
            R.id.iv_widget_privarex_logo,
            if (display.state == WidgetState.LOGGED_OUT) View.GONE else View.VISIBLE
        )
        // Each branch sets the visibility of the center, phase and logout groups and attaches the
        // launch intent to its own tap target. That target is the root, except for the logged-out
        // state, which uses the login pill.
        when (display.state) {
            WidgetState.DEFAULT_PROMPT -> {
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_center, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_widget_privarex_echo, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_phase, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_logout, View.GONE)
                GlowTextRenderer.bindText(
                    context,
                    remoteViews,
                    R.id.iv_widget_privarex_prompt,
                    display.promptOrWishText,
                    16f,
                    R.color.widget_privarex_title,
                    2,
                    false
                )
                remoteViews.setOnClickPendingIntent(R.id.fl_widget_privarex_root, launchPendingIntent)
            }
            WidgetState.COMPLETED -> {
                val echoText = display.echoCaption
                val hideEcho = echoText.isNullOrEmpty()
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_center, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.iv_widget_privarex_echo, if (hideEcho) View.GONE else View.VISIBLE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_phase, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_logout, View.GONE)
                // The echo caption is rendered only when it is non-empty, matching the visibility
                // set just above.
                if (!hideEcho) {
                    GlowTextRenderer.bindText(
                        context,
                        remoteViews,
                        R.id.iv_widget_privarex_echo,
                        display.echoCaption,
                        14f,
                        R.color.widget_privarex_day_text,
                        1,
                        false
                    )
                }
                GlowTextRenderer.bindText(
                    context,
                    remoteViews,
                    R.id.iv_widget_privarex_prompt,
                    display.promptOrWishText,
                    16f,
                    R.color.widget_privarex_title,
                    2,
                    false
                )
                remoteViews.setOnClickPendingIntent(R.id.fl_widget_privarex_root, launchPendingIntent)
            }
            WidgetState.LOGGED_OUT -> {
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_center, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_phase, View.GONE)
                // The day text is hidden here even if it was shown earlier, because RemoteViews
                // applies actions in the order they were added.
                remoteViews.setViewVisibility(R.id.tv_widget_privarex_day, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_logout, View.VISIBLE)
                GlowTextRenderer.bindText(
                    context,
                    remoteViews,
                    R.id.iv_widget_privarex_logout_title,
                    display.loggedOutTitle,
                    16f,
                    R.color.widget_privarex_title,
                    1,
                    false
                )
                GlowTextRenderer.bindText(
                    context,
                    remoteViews,
                    R.id.iv_widget_privarex_logout_subtitle,
                    display.loggedOutSubtitle,
                    12f,
                    R.color.widget_privarex_logout_subtitle,
                    1,
                    false
                )
                GlowTextRenderer.bindText(
                    context,
                    remoteViews,
                    R.id.iv_widget_privarex_login_pill,
                    display.loginAction,
                    12f,
                    R.color.widget_privarex_title,
                    1,
                    true
                )
                // In this state only the login pill gets the launch intent; the root gets no click
                // handler from this branch.
                remoteViews.setOnClickPendingIntent(R.id.fl_widget_privarex_login_pill, launchPendingIntent)
            }
            WidgetState.PLAYING -> {
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_center, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_logout, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_widget_privarex_phase, View.VISIBLE)
                val titleColor = ContextCompat.getColor(context, R.color.widget_privarex_title)
                val echoColor = ContextCompat.getColor(context, R.color.widget_privarex_day_text)
                val phase = display.phase
                val lines = display.phaseLines
                val useEchoStyle = phase == GlowPhase.FINAL && lines.size >= 2
                // This evaluates to 255, fully opaque.
                val phaseAlpha = (1f.coerceIn(0f, 1f) * 255f).toInt()
                if (useEchoStyle) {
                    val phaseEchoText = lines[0]
                    val phaseMainText = lines[1]
                    // If renderText returns null, no bitmap is set and the view keeps whatever its
                    // layout holds.
                    GlowTextRenderer.renderText(
                        context,
                        phaseEchoText,
                        14f,
                        echoColor,
                        1,
                        false
                    )?.let { bitmap ->
                        remoteViews.setImageViewBitmap(
                            R.id.iv_widget_privarex_phase_echo,
                            bitmap
                        )
                    }
                    remoteViews.setViewVisibility(R.id.iv_widget_privarex_phase_echo, View.VISIBLE)
                    // This evaluates to 204, which is 80% opacity for the echo line.
                    val echoAlpha = (1f.coerceIn(0f, 1f) * 0.8f * 255f).toInt()
                    // The setImageAlpha call is wrapped in runCatching, so if it throws, the echo
                    // line keeps its current alpha.
                    runCatching {
                        remoteViews.setInt(
                            R.id.iv_widget_privarex_phase_echo,
                            "setImageAlpha",
                            echoAlpha.coerceIn(0, 255)
                        )
                    }
                    GlowTextRenderer.renderText(
                        context,
                        phaseMainText,
                        16f,
                        titleColor,
                        2,
                        false
                    )?.let { bitmap ->
                        remoteViews.setImageViewBitmap(R.id.iv_widget_privarex_phase, bitmap)
                    }
                    runCatching {
                        remoteViews.setInt(R.id.iv_widget_privarex_phase, "setImageAlpha", phaseAlpha.coerceIn(0, 255))
                    }
                } else {
                    // On other phases every phase line is drawn into one bitmap, and the separate
                    // echo view is hidden.
                    remoteViews.setViewVisibility(R.id.iv_widget_privarex_phase_echo, View.GONE)
                    GlowTextRenderer.renderLines(
                        context,
                        display.phaseLines,
                        titleColor
                    )?.let { bitmap ->
                        remoteViews.setImageViewBitmap(R.id.iv_widget_privarex_phase, bitmap)
                    }
                    runCatching {
                        remoteViews.setInt(R.id.iv_widget_privarex_phase, "setImageAlpha", phaseAlpha.coerceIn(0, 255))
                    }
                }
                remoteViews.setOnClickPendingIntent(R.id.fl_widget_privarex_root, launchPendingIntent)
            }
        }
        // The button is shown only when a toggle intent was built. It shows the pause glyph while
        // this widget is playing and the play glyph otherwise.
        if (display.showPlaybackControl && toggleIntent != null) {
            remoteViews.setViewVisibility(R.id.fl_widget_privarex_play, View.VISIBLE)
            remoteViews.setImageViewResource(
                R.id.iv_widget_privarex_play_glyph,
                if (display.isPlaying) R.drawable.widget_privarex_pause_glyph else R.drawable.widget_privarex_play_glyph
            )
            remoteViews.setOnClickPendingIntent(R.id.fl_widget_privarex_play, toggleIntent)
        } else {
            remoteViews.setViewVisibility(R.id.fl_widget_privarex_play, View.GONE)
        }
        // A failed update is dropped, so the loop still updates the remaining widget ids.
        runCatching { appWidgetManager.updateAppWidget(widgetId, remoteViews) }
    }
}

/** Rotates through five bundled wallpapers, one per day counted in UTC+8. */
private fun fallbackWallpaperUri(context: Context, nowMillis: Long): Uri? {
    // The offset adds 8 hours before dividing into whole days. Example: a day count of 12 gives 12
    // % 5 = 2, which is slot 3.
    val beijingDays = (nowMillis + 28800000L) / 86400000L
    // The double modulo keeps the slot in 1 to 5 even for a negative day count. Example: -1 gives
    // (-1 + 5) % 5 + 1 = 5.
    val slot = ((beijingDays % 5L) + 5L) % 5L + 1L
    // If no drawable has the slot's name, the lookup returns 0, which becomes null, and there is
    // no fallback wallpaper.
    val drawableId = context.resources.getIdentifier(
        "widget_week_wallpaper_$slot",
        "drawable",
        context.packageName
    ).takeIf { it != 0 }
    return drawableId?.let { Uri.parse("android.resource://${context.packageName}/$it") }
}

/**
 * Renders four bitmaps for the playback service, in argument order: the intro quote, the
 * reflection lines, the title and the echo caption. The day comes from the owned snapshot's zone
 * only; there is no real-user check and no device-zone fallback. Any of the four can be null if
 * the renderer returns null.
 */
fun buildBitmaps(service: PrivaRexPlaybackService): PhaseBitmaps {
    val context = service.applicationContext
    val sessionManager = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java).sessionManager()
    sessionManager.invalidateCache()
    val strings = loadStrings(context)
    val fallbackTitle = strings.defaultPrompt
    val fallbackEcho = strings.echoCaption
    val snapshot = WidgetContentStore.loadSnapshot()
    val owner = sessionManager.userId
    val now = System.currentTimeMillis()
    // As in renderWidgets, a snapshot owned by another user yields the default content.
    val ownedSnapshot = snapshot?.takeIf { it.ownerUserId == owner }
    val day = ownedSnapshot?.let { current ->
        val zone = TimeZone.getTimeZone(current.timeZone)
        runCatching {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.timeZone = zone
            format.isLenient = false
            WidgetLocalDay(format.format(now))
        }.getOrNull()?.rawValue
    }
    // Blank fields are replaced one by one. The title and intro quote fall back to the default
    // prompt. Blank reflection lines are removed, and if none remain the intro quote, or else the
    // default prompt, becomes the only line.
    val content = day
        ?.let { ownedSnapshot?.dayFor(it) }
        ?.let { saved ->
            PrivaRexDayContent(
                title = saved.title.takeIf { !it.isBlank() } ?: fallbackTitle,
                wallpaperUrl = saved.backgroundImageUrl.takeIf { it.isNotEmpty() },
                introQuote = saved.introQuote.takeIf { !it.isBlank() } ?: fallbackTitle,
                reflectionLines = saved.reflectionLines.filter { !it.isBlank() }.ifEmpty {
                    listOf(saved.introQuote.takeIf { !it.isBlank() } ?: fallbackTitle)
                },
                echoCaption = saved.echoCaption.takeIf { !it.isBlank() } ?: fallbackEcho
            )
        }
        ?: run {
            // When there is no day, no owned snapshot or no entry for today, the default prompt
            // serves as the title, the quote and the only line.
            val lines = Collections.singletonList(fallbackTitle)
            PrivaRexDayContent(fallbackTitle, null, fallbackTitle, lines, fallbackEcho)
        }
    val titleColor = ContextCompat.getColor(context, R.color.widget_privarex_title)
    val echoColor = ContextCompat.getColor(context, R.color.widget_privarex_day_text)
    // Blank text is substituted again before rendering, so no empty string reaches the renderer.
    return PhaseBitmaps(
        GlowTextRenderer.renderLines(
            context,
            Collections.singletonList(content.introQuote.takeIf { !it.isBlank() } ?: fallbackTitle),
            titleColor
        ),
        GlowTextRenderer.renderLines(
            context,
            content.reflectionLines.filter { !it.isBlank() }.ifEmpty {
                listOf(content.introQuote.takeIf { !it.isBlank() } ?: fallbackTitle)
            },
            titleColor
        ),
        GlowTextRenderer.renderText(
            context,
            content.title.takeIf { !it.isBlank() } ?: fallbackTitle,
            16f,
            titleColor,
            2,
            false
        ),
        GlowTextRenderer.renderText(
            context,
            content.echoCaption.takeIf { !it.isBlank() } ?: fallbackEcho,
            14f,
            echoColor,
            1,
            false
        )
    )
}

/**
 * Each call reads the six strings from the given context's resources, so they follow that
 * context's current locale.
 */
fun loadStrings(context: Context): PrivaRexWidgetStrings {
    return PrivaRexWidgetStrings(
        defaultPrompt = context.getString(R.string.widget_privarex_default_prompt),
        dayPrefix = context.getString(R.string.widget_privarex_day_prefix),
        echoCaption = context.getString(R.string.widget_privarex_caption),
        loggedOutTitle = context.getString(R.string.widget_privarex_logged_out_title),
        loggedOutSubtitle = context.getString(R.string.widget_privarex_logged_out_subtitle),
        loginAction = context.getString(R.string.widget_privarex_login_action)
    )
}
