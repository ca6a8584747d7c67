/*
 * Keeps bedtime reminder settings (prompted flag, enabled flag, bedtime string, repeat days) in
 * SomoKV under keys suffixed with a user id. The first time a scoped read or write runs, any
 * unscoped legacy values are moved into the current user's keys. Every getter and setter reads the
 * user id from SessionManager, then calls ensureUserScope inside synchronized(this) before
 * touching its scoped key, so migration always comes before access. loadSettings takes the user id
 * from its caller and bundles all three schedule values into one ReminderScheduleSnapshot.
 */
package app.whitenoise

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import app.whitenoise2.BedtimeTime
import app.whitenoise2.WeekdayUtils

class BedtimeSettingsStore(
    val sessionManager: SessionManager
) {
    /**
     * This flag is per instance, not per user: once it is set, no later user id triggers migration
     * on this object. It stays false after an anonymous or empty id, so the next call tries again.
     */
    private var migrated = false

    fun ensureUserScope(userId: String) {
        if (migrated) return
        if (userId == "anonymous" || userId.isEmpty()) return

        // 检查旧 key 是否存在（只做一次）
        val hadPrompted = SomoKV.getBoolean(KEY_HAS_PROMPTED, false)
        val oldBedtimeStr = SomoKV.getString(KEY_BEDTIME, "")
        val oldEnabled = SomoKV.getBoolean(KEY_REMINDER_ENABLED, false)
        val oldDaysStr = SomoKV.getString(KEY_REPEAT_DAYS, "")

        // 只有存在任意旧 key 时才执行迁移
        val hasAnyOldData = hadPrompted || oldEnabled || oldBedtimeStr.isNotEmpty() || oldDaysStr.isNotEmpty()
        // When nothing legacy is found, the store is marked done so later calls skip the four
        // reads.
        if (!hasAnyOldData) {
            migrated = true
            return
        }

        // 迁移所有旧 key 到新的 userId 隔离 key
        if (hadPrompted) {
            // Only true flags and non-empty strings are copied; a stored false needs no copy
            // because scoped reads default to false.
            SomoKV.putBoolean(scopedKey(KEY_HAS_PROMPTED, userId), true)
        }
        if (oldEnabled) {
            SomoKV.putBoolean(scopedKey(KEY_REMINDER_ENABLED, userId), true)
        }
        if (oldBedtimeStr.isNotEmpty()) {
            SomoKV.putString(scopedKey(KEY_BEDTIME, userId), oldBedtimeStr)
        }
        if (oldDaysStr.isNotEmpty()) {
            SomoKV.putString(scopedKey(KEY_REPEAT_DAYS, userId), oldDaysStr)
        }

        // 清理旧 key
        SomoKV.putBoolean(KEY_HAS_PROMPTED, false)
        SomoKV.putBoolean(KEY_REMINDER_ENABLED, false)
        SomoKV.putString(KEY_BEDTIME, "")
        SomoKV.putString(KEY_REPEAT_DAYS, "")

        migrated = true
    }

    fun hasPrompted(): Boolean {
        val userId = sessionManager.getUserScopeId()
        // The user id is read before the lock is taken; the locked block covers both migration and
        // the read.
        return synchronized(this) {
            ensureUserScope(userId)
            SomoKV.getBoolean(scopedKey(KEY_HAS_PROMPTED, userId), false)
        }
    }

    fun isReminderEnabled(): Boolean {
        val userId = sessionManager.getUserScopeId()
        return synchronized(this) {
            ensureUserScope(userId)
            SomoKV.getBoolean(scopedKey(KEY_REMINDER_ENABLED, userId), false)
        }
    }

    fun getBedtime(): BedtimeTime? {
        val userId = sessionManager.getUserScopeId()
        return synchronized(this) {
            ensureUserScope(userId)
            BedtimeTime.toBedtimeTimeOrNull(SomoKV.getString(scopedKey(KEY_BEDTIME, userId), ""))
        }
    }

    fun setReminderEnabled(value: Boolean) {
        val userId = sessionManager.getUserScopeId()
        synchronized(this) {
            ensureUserScope(userId)
            SomoKV.putBoolean(scopedKey(KEY_REMINDER_ENABLED, userId), value)
        }
    }

    fun setBedtime(time: BedtimeTime) {
        val userId = sessionManager.getUserScopeId()
        synchronized(this) {
            ensureUserScope(userId)
            SomoKV.putString(scopedKey(KEY_BEDTIME, userId), time.format())
        }
    }

    fun markPrompted() {
        val userId = sessionManager.getUserScopeId()
        synchronized(this) {
            ensureUserScope(userId)
            SomoKV.putBoolean(scopedKey(KEY_HAS_PROMPTED, userId), true)
        }
    }

    /**
     * Uses the given userId rather than the session's, so a caller can load settings for a scope
     * other than the current session's.
     */
    fun loadSettings(userId: String): ReminderScheduleSnapshot = synchronized(this) {
        ensureUserScope(userId)
        val enabled = SomoKV.getBoolean(scopedKey(KEY_REMINDER_ENABLED, userId), false)
        val bedtime = BedtimeTime.toBedtimeTimeOrNull(SomoKV.getString(scopedKey(KEY_BEDTIME, userId), ""))
        // Repeat days fall back to WeekdayUtils.defaultDays whenever parseDays returns null for
        // the stored string.
        val repeatDays =
            WeekdayUtils.parseDays(SomoKV.getString(scopedKey(KEY_REPEAT_DAYS, userId), ""))
                ?: WeekdayUtils.defaultDays
        ReminderScheduleSnapshot(enabled, bedtime, repeatDays)
    }

    fun setRepeatDays(days: Set<Int>) {
        val userId = sessionManager.getUserScopeId()
        synchronized(this) {
            ensureUserScope(userId)
            // Days pass through WeekdayUtils.filterDays and are stored comma-joined; if filterDays
            // yields 1, 3 and 5 in that order, the stored value is "1,3,5".
            SomoKV.putString(scopedKey(KEY_REPEAT_DAYS, userId), WeekdayUtils.filterDays(days).joinToString(","))
        }
    }

    companion object {
        @JvmStatic
        fun scopedKey(base: String, userId: String): String = "${base}_$userId"

        private const val KEY_HAS_PROMPTED = "white_noise_bedtime_has_prompted"
        private const val KEY_REMINDER_ENABLED = "white_noise_bedtime_reminder_enabled"
        private const val KEY_BEDTIME = "white_noise_bedtime_time"
        private const val KEY_REPEAT_DAYS = "white_noise_bedtime_repeat_days"
    }
}
