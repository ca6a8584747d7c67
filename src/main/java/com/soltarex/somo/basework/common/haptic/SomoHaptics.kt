package com.soltarex.somo.basework.common.haptic

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog

/**
 * The single entry point for haptic feedback.
 *
 * A feedback event is gated (app toggle, throttle), planned by [HapticPlanner] or
 * [HapticRampPlanner] from the device capabilities, then rendered here.
 *
 *  - With a [View], a plan may use `View.performHapticFeedback`; otherwise a raw [Vibrator] is used.
 *  - API-gated: 31+ [VibratorManager], 29+ predefined effects, 26+ [VibrationEffect],
 *    legacy pattern vibration otherwise.
 *  - Failures are caught and logged; they never reach the caller.
 *  - Vibrator presence/amplitude control are cached until [invalidateCaches].
 *
 * The per-app toggle ([SomoKV]) is cached in memory after the first read and updated by
 * [setEnabled]. The system-level haptic-feedback setting is cached with a short TTL.
 *
 * Fires are throttled by [HapticThrottler], keyed by type (or explicit key).
 *
 * [startRamp] arms a main-handler watchdog that calls [cancelRamp] once the ramp should be over.
 */
object SomoHaptics {

    private const val TAG = "SomoHaptics"

    /** [SomoKV] key of the per-app haptics toggle. */
    private const val KEY_APP_ENABLED = "haptic_feedback_enabled"

    /** Slack (ms) added to the ramp duration before the watchdog calls [cancelRamp]. */
    private const val RAMP_WATCHDOG_SLACK_MS = 200L

    /** How long (ms) the system-level haptic-feedback setting read is cached before refreshing. */
    private const val SYSTEM_SETTING_CACHE_TTL_MS = 2000L

    /**
     * Guards the non-thread-safe throttler and isRamping.
     */
    private val lock = Any()
    private val throttler = HapticThrottler()

    /**
     * Lazily filled without locking. Concurrent first calls may each compute a value; the last
     * write wins.
     */
    @Volatile private var deviceCaps: DeviceCaps? = null
    @Volatile private var vibratorRef: Vibrator? = null

    /** Whether a ramp is playing; guarded by [lock]. */
    private var isRamping = false

    /** Handler for the single-slot ramp watchdog. */
    private val mainHandler = Handler(Looper.getMainLooper())
    /** The runnable posted to [mainHandler] for the single-slot watchdog. */
    @Volatile private var rampWatchdog: Runnable? = null

    /** In-memory cache of the user toggle (loaded once from SomoKV). */
    @Volatile private var appEnabledCache: Boolean? = null

    /** Cached system-level haptic-feedback setting. */
    @Volatile private var systemEnabledCache: Boolean = true
    /**
     * 0 means no read is cached, which forces a refresh. invalidateCaches resets it to 0.
     */
    @Volatile private var systemEnabledCacheAt: Long = 0L

    /**
     * A single, high-level feedback action.
     *
     * [view] is the View that owns the callback (used for [View.performHapticFeedback]);
     * null makes this a no-op.
     * [key] is passed to the throttler (defaults to [SomoHapticType.name]).
     * [minIntervalMs] overrides the per-type throttle window for this one call
     * (null = use [SomoHapticType.defaultMinIntervalMs]).
     *
     * Suppressed fires (too soon, disabled, or no capability) are silent.
     */
    @JvmStatic
    @JvmOverloads
    fun perform(
        view: View?,
        type: SomoHapticType,
        key: String? = null,
        minIntervalMs: Long? = null,
    ) {
        if (view == null) return
        dispatch(view.context, view, type, key, minIntervalMs)
    }

    /**
     * Overload for callers that only have a [Context]; plans are made without a [View].
     */
    @JvmStatic
    @JvmOverloads
    fun perform(
        context: Context?,
        type: SomoHapticType,
        key: String? = null,
        minIntervalMs: Long? = null,
    ) {
        if (context == null) return
        dispatch(context, null, type, key, minIntervalMs)
    }

    /**
     * Plays a continuous ramp described by [spec].
     *
     * Independent of the throttler, but still silent when the app toggle is off or the plan
     * is empty.
     */
    @JvmStatic
    @JvmOverloads
    fun startRamp(
        context: Context?,
        spec: HapticRampSpec = HapticRampSpec.MINDFULNESS_CHARGE,
    ) {
        if (context == null || !isEnabled()) return
        // The vibrator cached in vibratorRef is fetched from the application context rather than
        // the caller's context.
        val appContext = context.applicationContext ?: context
        val caps = deviceCapsOf(appContext)
        // appEnabled is true because isEnabled() was already checked above. Ramps never take the
        // View path.
        val env = HapticEnv(
            sdkInt = Build.VERSION.SDK_INT,
            hasVibrator = caps.hasVibrator,
            hasAmplitudeControl = caps.hasAmplitudeControl,
            hasViewChannel = false,
            appEnabled = true,
            systemHapticEnabled = isSystemHapticEnabled(appContext),
        )
        val plan = HapticRampPlanner.plan(spec, env)

        // Returning before cancelRamp leaves an already playing ramp untouched when the new plan
        // is empty.
        if (plan is HapticPlan.None) return

        // Re-entrancy: cancel any prior ramp before starting a new one.
        cancelRamp()

        // A failed execute returns before isRamping is set, so cancelRamp will not cancel the
        // vibrator for it.
        try {
            execute(plan, view = null, appContext = appContext)
        } catch (e: Throwable) {
            SomoLog.w(TAG, "startRamp failed: ${e.message}")
            return
        }

        // Only mark ramping now that the vibrate() call has been issued.
        synchronized(lock) {
            isRamping = true
        }
        rampWatchdog?.let(mainHandler::removeCallbacks)
        // With the default 2200 ms the watchdog fires at 2400 ms. A 5000 ms ramp is cut at 3200
        // ms.
        rampWatchdog = Runnable { cancelRamp() }.also { runnable ->
            // Watchdog delay: ramp duration capped at 3 s, plus slack.
            mainHandler.postDelayed(
                runnable,
                spec.durationMs.coerceAtMost(3000L) + RAMP_WATCHDOG_SLACK_MS,
            )
        }
    }

    /**
     * Cancels an active ramp and clears its state.
     *
     * Safe to call when not ramping; the vibrator is only cancelled if a ramp was playing.
     */
    @JvmStatic
    fun cancelRamp() {
        // The watchdog is removed first, so an explicit cancel is not followed by a stray later
        // one.
        rampWatchdog?.let(mainHandler::removeCallbacks)
        rampWatchdog = null
        var wasRamping = false
        synchronized(lock) {
            if (isRamping) {
                isRamping = false
                wasRamping = true
            }
        }
        // Vibrator.cancel stops whatever is playing, so a feedback fired during a ramp is cut as
        // well.
        if (!wasRamping) return
        try {
            vibratorRef?.cancel()
        } catch (e: Throwable) {
            SomoLog.w(TAG, "cancelRamp failed: ${e.message}")
        }
    }

    private fun dispatch(
        context: Context,
        view: View?,
        type: SomoHapticType,
        key: String?,
        minIntervalMs: Long?,
    ) {
        // The toggle is checked before the throttle, so disabled fires never stamp a window.
        if (!isEnabled()) return
        val effectiveInterval = minIntervalMs ?: type.defaultMinIntervalMs
        val allowed = synchronized(lock) {
            throttler.tryAcquire(key ?: type.name, SystemClock.elapsedRealtime(), effectiveInterval)
        }
        // The window is consumed before planning. A fire that then plans None or fails to play
        // still blocks repeats.
        if (!allowed) return

        val appContext = context.applicationContext ?: context
        val caps = deviceCapsOf(appContext)

        val env = HapticEnv(
            sdkInt = Build.VERSION.SDK_INT,
            hasVibrator = caps.hasVibrator,
            hasAmplitudeControl = caps.hasAmplitudeControl,
            hasViewChannel = view != null,
            appEnabled = true,
            systemHapticEnabled = isSystemHapticEnabled(appContext),
        )
        val plan = HapticPlanner.plan(type, env)

        // A throw here never propagates into the caller's flow.
        try {
            execute(plan, view, appContext)
        } catch (e: Throwable) {
            SomoLog.w(TAG, "perform($type) failed: ${e.message}")
        }
    }

    private fun execute(plan: HapticPlan, view: View?, appContext: Context) {
        when (plan) {
            is HapticPlan.None -> Unit
            is HapticPlan.SystemView -> {
                // A SystemView plan without a View plays nothing.
                val v = view ?: return
                // The flag plays feedback even when the View's own haptic setting is off. The
                // system setting reaches the planner through env.systemEnabled.
                v.performHapticFeedback(toFrameworkConstant(plan.constant), HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
            }
            is HapticPlan.PredefinedEffect -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
                val effect = VibrationEffect.createPredefined(toFrameworkEffectId(plan.effect))
                vibratorOf(appContext)?.vibrate(effect)
            }
            is HapticPlan.OneShot -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
                val effect = VibrationEffect.createOneShot(plan.durationMs, plan.amplitude)
                vibratorOf(appContext)?.vibrate(effect)
            }
            is HapticPlan.Waveform -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
                // Repeat -1 plays the waveform once. Mismatched array lengths make createWaveform
                // throw, and the callers catch that.
                val effect = VibrationEffect.createWaveform(
                    plan.timings.toLongArray(),
                    plan.amplitudes.toIntArray(),
                    /* repeat = */ -1,
                )
                vibratorOf(appContext)?.vibrate(effect)
            }
            is HapticPlan.LegacyPattern -> {
                // Legacy pattern API, played once.
                @Suppress("DEPRECATION")
                vibratorOf(appContext)?.vibrate(plan.timings.toLongArray(), /* repeat = */ -1)
            }
        }
    }

    /**
     * Newer framework constants are compile-time ints, so referencing them needs no runtime class
     * on older levels.
     */
    @SuppressLint("InlinedApi")
    private fun toFrameworkConstant(constant: ViewHapticConstant): Int = when (constant) {
        ViewHapticConstant.CLOCK_TICK -> HapticFeedbackConstants.CLOCK_TICK
        ViewHapticConstant.KEYBOARD_TAP -> HapticFeedbackConstants.KEYBOARD_TAP
        ViewHapticConstant.CONTEXT_CLICK -> HapticFeedbackConstants.CONTEXT_CLICK
        ViewHapticConstant.LONG_PRESS -> HapticFeedbackConstants.LONG_PRESS
        ViewHapticConstant.CONFIRM -> HapticFeedbackConstants.CONFIRM
        ViewHapticConstant.REJECT -> HapticFeedbackConstants.REJECT
    }

    @SuppressLint("InlinedApi")
    private fun toFrameworkEffectId(effect: PredefinedEffectId): Int = when (effect) {
        PredefinedEffectId.TICK -> VibrationEffect.EFFECT_TICK
        PredefinedEffectId.CLICK -> VibrationEffect.EFFECT_CLICK
        PredefinedEffectId.HEAVY_CLICK -> VibrationEffect.EFFECT_HEAVY_CLICK
        PredefinedEffectId.DOUBLE_CLICK -> VibrationEffect.EFFECT_DOUBLE_CLICK
    }

    private fun vibratorOf(appContext: Context): Vibrator? {
        // A null lookup is stored but not treated as cached, so it is retried on every call.
        vibratorRef?.let { return it }
        val v = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val mgr = appContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                mgr?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
        } catch (e: Throwable) {
            null
        }
        vibratorRef = v
        return v
    }

    private fun deviceCapsOf(appContext: Context): DeviceCaps {
        // A negative result is cached too and is only rechecked after invalidateCaches.
        deviceCaps?.let { return it }
        val v = vibratorOf(appContext)
        val caps = if (v == null) {
            DeviceCaps(hasVibrator = false, hasAmplitudeControl = false)
        } else {
            val hasVibrator = try {
                v.hasVibrator()
            } catch (e: Throwable) {
                false
            }
            // hasAmplitudeControl only exists from API 26.
            val hasAmp = if (!hasVibrator || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                false
            } else {
                try {
                    v.hasAmplitudeControl()
                } catch (e: Throwable) {
                    false
                }
            }
            DeviceCaps(hasVibrator, hasAmp)
        }
        deviceCaps = caps
        return caps
    }

    /**
     * True unless the user has turned haptics off via [SomoKV]'s [KEY_APP_ENABLED]. The value is
     * cached in memory after the first read; a failed read counts as enabled.
     *
     * This is the per-app switch; [isSystemHapticEnabled] reflects the system-wide setting.
     */
    fun isEnabled(): Boolean {
        // Writes to the key made outside setEnabled are not seen until invalidateCaches clears
        // this cache.
        appEnabledCache?.let { return it }
        val value = try {
            SomoKV.getBoolean(KEY_APP_ENABLED, true)
        } catch (e: Throwable) {
            // A failed read is cached as enabled.
            true
        }
        appEnabledCache = value
        return value
    }

    /**
     * Reads [Settings.System.HAPTIC_FEEDBACK_ENABLED] (non-zero means enabled; a failed read counts
     * as enabled), cached for [SYSTEM_SETTING_CACHE_TTL_MS].
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun isSystemHapticEnabled(appContext: Context): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A read at 10_000 ms is reused until 11_999 ms. The 0 sentinel skips the cache.
        if (systemEnabledCacheAt != 0L && now - systemEnabledCacheAt < SYSTEM_SETTING_CACHE_TTL_MS) {
            return systemEnabledCache
        }
        val value = try {
            Settings.System.getInt(
                appContext.contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                /* def = */ 1,
            ) != 0
        } catch (e: Throwable) {
            true
        }
        systemEnabledCache = value
        systemEnabledCacheAt = now
        return value
    }

    /** Updates and persists the user preference. */
    fun setEnabled(enabled: Boolean) {
        // The cache is set before persisting, so the choice holds for this process even if the
        // write fails.
        appEnabledCache = enabled
        try {
            SomoKV.putBoolean(KEY_APP_ENABLED, enabled)
        } catch (e: Throwable) {
            // silently ignore persistence failure
        }
        if (!enabled) {
            // Clearing throttle state means the first fire after re-enabling passes.
            synchronized(lock) { throttler.reset() }
        }
    }

    /**
     * Cancels any ramp and clears the capability snapshot, the vibrator, the cached settings and
     * the throttle state.
     */
    fun invalidateCaches() {
        // The ramp is cancelled before vibratorRef is cleared, so cancel reaches the vibrator that
        // started it.
        cancelRamp()
        deviceCaps = null
        vibratorRef = null
        appEnabledCache = null
        systemEnabledCacheAt = 0L
        synchronized(lock) { throttler.reset() }
    }

    data class DeviceCaps(
        val hasVibrator: Boolean,
        val hasAmplitudeControl: Boolean,
    )
}
