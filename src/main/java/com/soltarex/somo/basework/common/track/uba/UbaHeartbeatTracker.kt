/*
 * Turns app lifecycle, screen and polling events into reports of the time elapsed since the
 * previous heartbeat. A process lifecycle observer and a screen broadcast receiver update the
 * foreground and screenOn flags, start or stop the shared HeartbeatStepCalculator, and call beat.
 * syncPolling keeps at most one 60-second polling chain alive, and only while foreground with the
 * screen on. beat is synchronized on the object and runs the calculator, the day-change check and
 * report in that order. start must run first; until then every beat returns immediately.
 */
package com.soltarex.somo.basework.common.track.uba

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import java.util.Calendar

/**
 * 在线时长心跳：统计应用存活时长，上报 step_duration_ms。
 *
 * 心跳由下列事件触发：
 * - 冷启动
 * - 隐私弹窗 同意
 * - 进入 / 退出前后台
 * - 定时轮询（仅前台且亮屏时）
 * - 亮屏 / 熄屏
 * - 切换账号（[onAccountSwitched]）
 * - 应用崩溃（[onCrash]）
 * - 时间跨天：心跳时若日历日期与上次心跳不同，会单独打一笔 step_duration_ms=0
 *
 * 计时仅在前台且亮屏时进行；切后台或熄屏即暂停。
 * 非强制的心跳（轮询、切换账号、崩溃）仅在前台时上报。
 */
object UbaHeartbeatTracker {

    /**
     * Triggers are used only for logging; the report itself carries just the step value, not the
     * trigger.
     */
    enum class Trigger {
        COLD_START,
        PRIVACY_AGREED,
        FOREGROUND,
        BACKGROUND,
        POLLING,
        SCREEN_ON,
        SCREEN_OFF,
        ACCOUNT_SWITCH,
        /** 上次心跳后系统已跨自然日 */
        DATE_CHANGE,

        /** 应用崩溃时的最后一笔 */
        CRASH,
    }

    private const val MODULE = "system_heartbeat"
    private const val PAGE = "system"
    private const val KEY_STEP_DURATION = "step_duration_ms"
    private const val POLLING_INTERVAL_MS = 60_000L
    private const val POINT_ID = 117022

    private val mainHandler = Handler(Looper.getMainLooper())
    private val calculator = HeartbeatStepCalculator()

    @Volatile
    private var started = false

    /** 进程是否处于前台（Lifecycle.State.STARTED 及以上）。 */
    @Volatile
    private var foreground: Boolean = false

    @Volatile
    private var screenOn: Boolean = true

    /**
     * Day of year of the last counted heartbeat, read and written only inside the synchronized
     * beat; -1 means no heartbeat has been counted yet.
     */
    private var lastBeatDay: Int = -1

    /**
     * @param force 为 `true` 时跳过前台检查（用于生命周期事件：启动 / 前后台 / 亮灭屏）。
     */
    @Synchronized
    private fun beat(trigger: Trigger, force: Boolean = false) {
        if (!started) return
        if (!force && !foreground) return
        // A forced beat still needs the calculator to be timing. For example, a SCREEN_ON received
        // in background leaves timing stopped in resumeTiming, so this returns null and the beat
        // is only logged as dropped.
        val step = calculator.beat(SystemClock.elapsedRealtime())
        if (step == null) {
            Log.w("UBA_TRACK", "心跳丢弃 trigger=$trigger（未计时或疑似休眠）")
            return
        }
        // 若日期与上次心跳不同，补一笔跨天标记（在实际 step 之前）。
        // 首次心跳（lastBeatDay == -1）只记录日期。
        checkDateChanged()
        Log.i("UBA_TRACK", "心跳 pointId=$POINT_ID trigger=$trigger $KEY_STEP_DURATION=$step")
        report(step)
    }

    /**
     * 若日期已变且 lastBeatDay 记录有效，补打一笔 step=0 打点。同时更新 lastBeatDay。
     *
     * 注意：仅在 [beat] 内调用，跨天标记要等到下一次心跳才会上报。
     */
    private fun checkDateChanged() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val yesterday = lastBeatDay
        if (yesterday != -1 && yesterday != today) {
            Log.i("UBA_TRACK", "心跳 pointId=$POINT_ID trigger=${Trigger.DATE_CHANGE} $KEY_STEP_DURATION=0")
            report(0L)
        }
        lastBeatDay = today
    }

    /** 切换账号时打一笔点。 */
    @JvmStatic
    fun onAccountSwitched() = beat(Trigger.ACCOUNT_SWITCH)

    /** 崩溃时打最后一笔。 */
    @JvmStatic
    fun onCrash() = beat(Trigger.CRASH)

    private fun report(step: Long) {
        UbaTracker.trackImpression(
            pointId = POINT_ID,
            pageName = PAGE,
            moduleName = MODULE,
            params = mapOf(KEY_STEP_DURATION to step),
        )
    }

    private fun pauseTiming() {
        calculator.stop()
    }

    private fun resumeTiming() {
        // Both flags must hold. Calling start resets the baseline, so the beat that follows a
        // resume reports a step near zero rather than the time spent paused.
        if (!foreground || !screenOn) return
        calculator.start(SystemClock.elapsedRealtime())
    }

    // region 生命周期 & 系统事件监听

    /**
     * 启动总入口：注册屏幕广播、前后台监听和轮询，并触发一次初始心跳。非主线程调用时切到主线程执行。
     *
     * @param justAgreedPrivacy 为 true 时初始心跳用 `PRIVACY_AGREED`，否则用 `COLD_START`。
     */
    @JvmStatic
    fun start(application: Application, justAgreedPrivacy: Boolean) {
        // Lifecycle.addObserver must be called on the main thread, and the polling handler also
        // lives there, so calls from other threads re-post themselves and return.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { start(application, justAgreedPrivacy) }
            return
        }
        // Setting the flag before any registration keeps repeated calls from registering the
        // receiver and the lifecycle observer twice.
        if (started) return
        started = true

        // 1) 屏幕亮灭广播（代码动态注册，不导出）
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        @Suppress("UnspecifiedRegisterReceiverFlag")
        ContextCompat.registerReceiver(
            application,
            screenReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )

        // 2) 应用前/后台
        val processLifecycle = ProcessLifecycleOwner.get().lifecycle
        // 同步当前前后台状态作为初值
        foreground = processLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        processLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                foreground = true
                resumeTiming()
                beat(Trigger.FOREGROUND, force = true)
                syncPolling()
            }

            override fun onStop(owner: LifecycleOwner) {
                // 先 beat 再暂停计时，结算切后台前的时长。
                beat(Trigger.BACKGROUND, force = true)
                foreground = false
                pauseTiming()
                syncPolling()
            }
        })

        resumeTiming()

        // 初始心跳：刚同意隐私用 PRIVACY_AGREED，否则用 COLD_START
        beat(if (justAgreedPrivacy) Trigger.PRIVACY_AGREED else Trigger.COLD_START, force = true)
        syncPolling()
    }

    private fun syncPolling() {
        // Removing first keeps a single pending polling task even when several events call this in
        // a row.
        mainHandler.removeCallbacks(pollingTask)
        if (started && foreground && screenOn) {
            mainHandler.postDelayed(pollingTask, POLLING_INTERVAL_MS)
        }
    }

    private val pollingTask = object : Runnable {
        override fun run() {
            // Non-forced, so nothing is reported unless the process is in foreground.
            beat(Trigger.POLLING)
            // Reschedules itself; the chain stops only when syncPolling removes it.
            mainHandler.postDelayed(this, POLLING_INTERVAL_MS)
        }
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    screenOn = true
                    resumeTiming()
                    beat(Trigger.SCREEN_ON, force = true)
                    syncPolling()
                }
                Intent.ACTION_SCREEN_OFF -> {
                    // 先 beat 再暂停计时，结算熄屏前的时长
                    beat(Trigger.SCREEN_OFF, force = true)
                    screenOn = false
                    pauseTiming()
                    syncPolling()
                }
            }
        }
    }

    // endregion
}
