/*
 * Allows a notification prompt at most once per local calendar day for each user scope. The last
 * prompt date is kept in SomoKV under a key built from sessionManager.userScopeId, so each scope
 * has its own record. canPromptToday compares that stored date with today's, markPromptedToday
 * writes today's date, and debugState reports both values.
 */
package com.soltarex.somo.basework.common.notification

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class SomoKvNotificationPromptGate(
    private val sessionManager: SessionManager
) : NotificationPromptGate {
    /**
     * The date has no time part, so a prompt marked at 23:59 allows another at 00:00 the next
     * local day.
     */
    override fun canPromptToday(): Boolean {
        return SomoKV.getString(promptDateKey(), "") != today()
    }

    override fun markPromptedToday() {
        SomoKV.putString(promptDateKey(), today())
    }

    override fun resetToday() {
        SomoKV.putString(promptDateKey(), "")
    }

    override fun debugState(): String {
        val lastPromptDate = SomoKV.getString(promptDateKey(), "")
        val today = today()
        val canPrompt = canPromptToday()
        return "today=$today, lastPromptDate='$lastPromptDate', canPrompt=$canPrompt"
    }

    private fun promptDateKey(): String = KEY_PROMPT_DATE_PREFIX + sessionManager.userScopeId

    private companion object {
        const val KEY_PROMPT_DATE_PREFIX = "somo_notification_prompt_date_"

        val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
            public override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                    timeZone = TimeZone.getDefault()
                }
            }
        }

        fun today(): String {
            val format = dateFormat.get()
            // The cached per-thread formatter keeps the zone it was created with, so each call
            // reapplies the current default zone.
            format.timeZone = TimeZone.getDefault()
            return format.format(Date())
        }
    }
}
