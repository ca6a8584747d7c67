/*
 * Records, per user, whether the component was inserted today by storing today's date and
 * optionally a session id in SomoKV under user-suffixed keys. sessionIdInsertedToday returns the
 * id only while the stored date is today, so older values read as null without any clearing. An
 * empty user id makes reads false or null and writes do nothing.
 */
package com.soltarex.somo.basework.common

import com.soltarex.somo.basework.common.utils.SomoKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DailyMindfulnessComponentTracker(
    private val sessionManager: SessionManager
) {
    fun isInsertedToday(): Boolean {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return false
        return SomoKV.getString(lastInsertedDateKey(userId), "") == todayString()
    }

    fun markInsertedToday(sessionId: String? = null) {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return
        SomoKV.putString(lastInsertedDateKey(userId), todayString())
        // The id is trimmed, and a null or blank id leaves whatever id was stored before.
        sessionId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            SomoKV.putString(lastInsertedSessionIdKey(userId), it)
        }
    }

    fun sessionIdInsertedToday(): String? {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return null
        // Without today's date the stored id is ignored, whatever it holds.
        if (!isInsertedToday()) return null
        return SomoKV.getString(lastInsertedSessionIdKey(userId), "").takeIf { it.isNotEmpty() }
    }

    /**
     * Both keys are set to "", so isInsertedToday stays false until markInsertedToday runs again.
     */
    fun reset() {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return
        SomoKV.putString(lastInsertedDateKey(userId), "")
        SomoKV.putString(lastInsertedSessionIdKey(userId), "")
    }

    companion object {
        private const val KEY_LAST_MDF_COMPONENT_DATE_PREFIX = "somo_last_mindfulness_component_date_"
        private const val KEY_LAST_MDF_COMPONENT_SESSION_ID_PREFIX = "somo_last_mindfulness_component_session_id_"

        private fun lastInsertedDateKey(userId: String): String = "$KEY_LAST_MDF_COMPONENT_DATE_PREFIX$userId"
        private fun lastInsertedSessionIdKey(userId: String): String = "$KEY_LAST_MDF_COMPONENT_SESSION_ID_PREFIX$userId"

        /**
         * The zone is reset per call and a per-thread formatter is used because SimpleDateFormat
         * is not thread-safe.
         */
        private fun todayString(): String = dateFormat.get()!!.also { it.timeZone = TimeZone.getDefault() }.format(Date())

        private val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue() = SimpleDateFormat("yyyy-MM-dd", Locale.US).also { it.timeZone = TimeZone.getDefault() }
        }
    }
}
