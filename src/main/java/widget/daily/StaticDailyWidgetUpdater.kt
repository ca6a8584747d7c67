/*
 * Builds and pushes the daily home-screen widget's RemoteViews. updateWidgetsAsync runs
 * updateWidgets on a shared IO coroutine scope. updateWidgets reads the session and the stored
 * content snapshot and reduces them to one StaticDailyWidgetDisplay, either the signed-out prompt
 * or today's entry. It loads the wallpaper once and then builds views for every widget id. The
 * display, strings and wallpaper URI are shared by all ids. Only the options, sizing and
 * PendingIntent request code differ per widget.
 */
package widget.daily

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.SizeF
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import app.privarex.GlowTextRenderer
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetLocalDay
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetSizing
import imagecache.WidgetImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import android.util.TypedValue
import app.privarex.WidgetEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object StaticDailyWidgetUpdater {
    /**
     * SupervisorJob keeps one failed update from cancelling the scope, so later launches still
     * run. Nothing shown ever cancels this scope.
     */
    val widgetScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun updateWidgetsAsync(
        context: Context,
        manager: AppWidgetManager,
        ids: IntArray,
        onComplete: () -> Unit,
    ) {
        // An empty id list launches no coroutine, and onComplete then runs at once on the caller's
        // thread.
        if (ids.isEmpty()) {
            onComplete()
            return
        }
        // Only the application context is captured by the coroutine, so the caller's context is
        // not held after this method returns.
        val appContext = context.applicationContext
        // The method returns before the update runs, and onComplete is invoked on an IO dispatcher
        // thread.
        widgetScope.launch {
            runCatching { updateWidgets(appContext, manager, ids) }
            // Runs only after the update has finished; if updateWidgets throws, the failure is
            // swallowed and onComplete still runs.
            onComplete()
        }
    }

    fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray) {
        if (ids.isEmpty()) return
        // The session cache is invalidated before isRealUser and getUserId are read below, so this
        // call must stay ahead of those reads.
        val appComponent = EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java)
        val sessionManager = appComponent.sessionManager()
        sessionManager.invalidateCache()
        // Strings are resolved once per run from the context's current configuration and reused
        // for every widget id.
        val strings = StaticDailyWidgetStrings(
            caption = context.getString(R.string.widget_daily_sign_caption),
            dayPrefix = context.getString(R.string.widget_daily_sign_day_prefix),
            loggedOutTitle = context.getString(R.string.widget_daily_sign_logged_out_title),
            loggedOutSubtitle = context.getString(R.string.widget_daily_sign_logged_out_subtitle),
            loginAction = context.getString(R.string.widget_daily_sign_login_action),
            fallbackWish = context.getString(R.string.widget_content_fallback_wish),
        )
        
        // The snapshot may be null, and every branch below tolerates that.
        val snapshot = WidgetContentStore.loadSnapshot()
        val isAuthenticated = sessionManager.isRealUser()
        val currentUserId = sessionManager.getUserId()
        val currentMillis = System.currentTimeMillis()
        
        val display = when {
            // The signed-out prompt takes its wallpaper from the kept snapshot without checking
            // its owner.
            !isAuthenticated -> loggedOutDisplay(snapshot, strings)
            else -> {
                // Only content owned by the signed-in user is shown
                val ownerMatched = snapshot?.takeIf { it.ownerUserId == currentUserId }
                // A missing or empty stored zone falls back to the device default.
                // TimeZone.getTimeZone returns GMT for an ID it cannot parse.
                val validTimeZone = ownerMatched?.timeZone?.takeIf { it.isNotEmpty() }
                val zone = TimeZone.getTimeZone(validTimeZone ?: TimeZone.getDefault().id)
                // The current moment is formatted as year-month-day in that zone. Locale.US keeps
                // the digits ASCII on any device locale. Any exception from formatting or from
                // constructing WidgetLocalDay yields null.
                val todayLocalRaw = runCatching {
                    WidgetLocalDay(
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).run {
                            timeZone = zone
                            isLenient = false
                            format(currentMillis)
                        }
                    )
                }.getOrNull()?.rawValue
                // If today's key cannot be built, a signed-in user still gets the signed-out
                // layout, over the owner-matched snapshot's first day.
                if (todayLocalRaw == null) {
                    loggedOutDisplay(ownerMatched, strings)
                } else {
                    val todaySnapshot = ownerMatched?.dayFor(todayLocalRaw)
                    // The wish text is the first non-blank of title and introQuote, falling back
                    // to fallbackWish. So wishText is never null in the NORMAL state.
                    val todayDisplay = todaySnapshot?.title?.takeIf { it.isNotBlank() }
                        ?: todaySnapshot?.introQuote?.takeIf { it.isNotBlank() }
                        ?: strings.fallbackWish
                    // A focusedDays value of 7 gives dayPrefix + "7", and 0 gives dayPrefix + "0".
                    // A negative or missing value, or no owner match, gives dayPrefix + "--".
                    val focusedDayText = ownerMatched?.focusedDays?.takeIf { it >= 0 }?.run {
                        strings.dayPrefix + toString()
                    } ?: strings.dayPrefix + "--"
                    StaticDailyWidgetDisplay(
                        state = AppGlobals.NORMAL,
                        wallpaperUrl = todaySnapshot?.backgroundImageUrl?.takeIf { it.isNotEmpty() },
                        dayText = focusedDayText,
                        caption = strings.caption,
                        wishText = todayDisplay,
                        click = EmptyValueCallback.OPEN_TODAY_MINDFULNESS,
                    )
                }
            }
        }
        
        // The wallpaper is loaded once before the loop. A null URL or a null load result means
        // every widget shows the placeholder.
        val wallpaperBitmapUri = display.wallpaperUrl?.let { WidgetImageLoader.loadSync(context, it) }
        
        ids.forEach { widgetId ->
            val widgetOptions = runCatching { manager.getAppWidgetOptions(widgetId) }.getOrNull()
            val targetIntent = when (display.click) {
                // setPackage limits this implicit action to activities in this app's own package.
                EmptyValueCallback.OPEN_TODAY_MINDFULNESS -> Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS").apply {
                    setPackage(context.packageName)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // PendingIntent.getActivity starts outside any existing activity, which is why
                    // NEW_TASK is set. CLEAR_TOP with SINGLE_TOP reuses an existing instance of
                    // the target instead of stacking a new one.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                // If the package has no launch intent, a blank Intent is used.
                EmptyValueCallback.OPEN_LOGIN -> (
                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                        ?: Intent()
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            }
            // The request code separates PendingIntents per widget and click type. For example,
            // widget 7 with click ordinal 1 gets 701. FLAG_UPDATE_CURRENT refreshes the stored
            // intent under that code.
            val pendingIntent = PendingIntent.getActivity(
                context,
                widgetId * 100 + display.click.ordinal,
                targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val state = display.state
            // A fresh RemoteViews is built per widget and fully replaces the old one, so every
            // view's visibility must be set explicitly below.
            val views = RemoteViews(context.packageName, R.layout.widget_static_daily)
            
            // setClipToOutline is called reflectively, and only on Android 12 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setBoolean(R.id.fl_widget_daily_root, "setClipToOutline", true)
                views.setBoolean(R.id.fl_widget_daily_clip, "setClipToOutline", true)
            }
            
            if (widgetOptions != null && !WidgetSizing.isCompactLayoutEnabled() && !WidgetSizing.isCompactSize(context, widgetOptions, true)) {
                val sizeList = widgetOptions.getParcelableArrayList<SizeF>(AppWidgetManager.OPTION_APPWIDGET_SIZES)
                // The width is the first reported size in dp. Without one, it is estimated as half
                // the screen width in dp minus 41. For example, a 411dp screen gives (411 - 30 -
                // 11) / 2 = 185.
                val optimalWidth = sizeList?.takeIf { it.isNotEmpty() }?.let { it[0].width }
                    ?: ((context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density) - 30f - 11f) / 2f
                // A non-positive width skips resizing.
                if (!(optimalWidth <= 0f)) {
                    val targetHeight = if (WidgetSizing.isCompactLayoutEnabled()) {
                        WidgetSizing.getWidgetHeight(widgetOptions)
                    } else {
                        // The height equals the width, capped by the provider's max height in dp,
                        // or by 184 when none is reported. A width of 185 with no max gives 184. A
                        // width of 150 with a max of 200 gives 150.
                        val providerMaxHeight = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0).takeIf { it > 0 }
                        minOf(optimalWidth, providerMaxHeight?.toFloat() ?: 184f)
                    }
                    if (!(targetHeight <= 0f)) {
                        // setViewLayoutHeight exists only from Android 12, takes dp here, and any
                        // failure is swallowed.
                        runCatching { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) views.setViewLayoutHeight(R.id.fl_widget_daily_clip, targetHeight, TypedValue.COMPLEX_UNIT_DIP) }
                    }
                }
            }
            
            // The wallpaper and the placeholder are mutually exclusive, so exactly one of them is
            // visible.
            if (wallpaperBitmapUri != null) {
                views.setImageViewUri(R.id.iv_widget_daily_wallpaper, wallpaperBitmapUri)
                views.setViewVisibility(R.id.iv_widget_daily_wallpaper, View.VISIBLE)
                views.setViewVisibility(R.id.v_widget_daily_placeholder, View.GONE)
            } else {
                views.setViewVisibility(R.id.iv_widget_daily_wallpaper, View.GONE)
                views.setViewVisibility(R.id.v_widget_daily_placeholder, View.VISIBLE)
            }
            
            when (state) {
                AppGlobals.NORMAL -> {
                    views.setViewVisibility(R.id.ll_widget_daily_normal, View.VISIBLE)
                    views.setViewVisibility(R.id.ll_widget_daily_logout, View.GONE)
                    views.setViewVisibility(
                        R.id.iv_widget_daily_logo,
                        if (state == AppGlobals.NORMAL) View.VISIBLE else View.GONE,
                    )
                    val localDayStr = display.dayText
                    if (!localDayStr.isNullOrEmpty()) {
                        views.setViewVisibility(R.id.tv_widget_daily_day, View.VISIBLE)
                        // Trailing digits are drawn larger than the prefix
                        var startIdx = localDayStr.length
                        while (startIdx > 0 && localDayStr[startIdx - 1].isDigit()) {
                            startIdx--
                        }
                        // A text with no trailing digits, such as one ending in "--", or a text
                        // made only of digits, is drawn entirely at 12dp.
                        val styledSpannable = if (startIdx != localDayStr.length && startIdx != 0) {
                            SpannableStringBuilder(localDayStr).apply {
                                setSpan(AbsoluteSizeSpan(12, true), 0, startIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(AbsoluteSizeSpan(22, true), startIdx, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        } else {
                            SpannableStringBuilder(localDayStr).apply {
                                setSpan(AbsoluteSizeSpan(12, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        views.setTextViewText(R.id.tv_widget_daily_day, styledSpannable)
                    } else {
                        views.setViewVisibility(R.id.tv_widget_daily_day, View.GONE)
                    }
                    if (!display.caption.isNullOrEmpty()) {
                        views.setViewVisibility(R.id.iv_widget_daily_caption, View.VISIBLE)
                        GlowTextRenderer.bindText(context, views, R.id.iv_widget_daily_caption, display.caption, 14f, R.color.widget_daily_sign_caption_text, 1, false)
                    } else {
                        views.setViewVisibility(R.id.iv_widget_daily_caption, View.GONE)
                    }
                    GlowTextRenderer.bindText(context, views, R.id.iv_widget_daily_wish, display.wishText, 16f, R.color.widget_daily_sign_title, 2, false)
                    // In the NORMAL state the whole root is clickable. In the signed-out state
                    // only the login pill is.
                    views.setOnClickPendingIntent(R.id.fl_widget_daily_root, pendingIntent)
                }
                AppGlobals.LOGGED_OUT -> {
                    // The normal content, day text and logo are hidden explicitly, because the
                    // fresh RemoteViews starts from the layout defaults.
                    views.setViewVisibility(R.id.ll_widget_daily_normal, View.GONE)
                    views.setViewVisibility(R.id.tv_widget_daily_day, View.GONE)
                    views.setViewVisibility(R.id.iv_widget_daily_logo, View.GONE)
                    views.setViewVisibility(R.id.ll_widget_daily_logout, View.VISIBLE)
                    GlowTextRenderer.bindText(context, views, R.id.iv_widget_daily_logout_title, display.loggedOutTitle, 16f, R.color.widget_daily_sign_title, 1, false)
                    GlowTextRenderer.bindText(context, views, R.id.iv_widget_daily_logout_subtitle, display.loggedOutSubtitle, 12f, R.color.widget_daily_sign_logout_subtitle, 1, false)
                    val pillId = R.id.iv_widget_daily_login_pill
                    val loginActionText = display.loginAction.orEmpty()
                    val colorInt = ContextCompat.getColor(context, R.color.widget_daily_sign_title)
                    // If renderText returns null, the pill image is left as the layout provides
                    // it. The content description is still set below.
                    GlowTextRenderer.renderText(context, loginActionText, 12f, colorInt, 1, true)?.let {
                        views.setImageViewBitmap(pillId, it)
                    }
                    views.setContentDescription(pillId, display.loginAction.orEmpty())
                    views.setOnClickPendingIntent(R.id.fl_widget_daily_login_pill, pendingIntent)
                }
            }
            // A failure to push one widget is swallowed, so the remaining ids still get updated.
            runCatching { manager.updateAppWidget(widgetId, views) }
        }
    }
}
