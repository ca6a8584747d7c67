/*
 * Opens a mindfulness practice session for the widget, holding the service's gate lock throughout.
 * It stops without doing anything when the generation is stale, a session id is already stored,
 * the Hilt entry point or user id is unavailable, or no widget snapshot exists. It also stops when
 * starting the session fails or returns an empty id. On success it resets the SomoKV progress keys
 * to the new session with zero audible time, then confirms the ACCEPT checkpoint.
 */
package app.privarex

import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetLocalDay
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import app.mindfulness.config.MindfulnessConfigStore
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.sync.withLock
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PrivaRexWidgetSessionOpener(
    private val service: PrivaRexPlaybackService,
    private val generation: Long,
) {
    suspend fun run() {
        service.gate.withLock {
            if (service.generation != generation) return
            val existingProgress = PrivaRexStateStore.load()
            // A stored session id means a session is already open, so none is started again.
            if (existingProgress?.sessionId != null) return

            val appContext = service.applicationContext
            val callback =
                runCatching {
                    EntryPointAccessors.fromApplication(
                        appContext,
                        WidgetEntryPoint::class.java,
                    )
                }.getOrNull() ?: return
            val appComponent = callback
            val ownerUserId = appComponent.sessionManager().userId
            if (ownerUserId.isEmpty()) return
            val widgetSnapshot = WidgetContentStore.loadSnapshot()
            // The owner day is today's date in the snapshot's time zone, formatted yyyy-MM-dd; an
            // unknown zone id makes TimeZone fall back to GMT.
            val ownerDayRaw =
                widgetSnapshot?.let { snapshot ->
                    val nowMillis = System.currentTimeMillis()
                    val timeZone = TimeZone.getTimeZone(snapshot.timeZone)
                    runCatching {
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        format.timeZone = timeZone
                        format.isLenient = false
                        WidgetLocalDay(format.format(nowMillis))
                    }.getOrNull()?.rawValue
                }
            if (ownerDayRaw.isNullOrEmpty()) return
            val configRepository: MindfulnessConfigStore = appComponent.mindfulnessConfigStore()

            // Starts a widget-sourced practice session for that day; a failure is logged and ends
            // the run, and an empty id ends it without a log.
            val sessionId =
                runCatching {
                    configRepository.startSession(
                        source = MindfulnessSource.WIDGET,
                        openMode = MindfulnessOpenMode.PRACTICE,
                        sessionId = null,
                        targetDate = ownerDayRaw,
                    ).session.sessionId.takeIf { it.isNotEmpty() }
                }.onFailure { error ->
                    SomoLog.w("PrivaRexPlaybackSvc", "openSession(widget) failed: $error")
                }.getOrNull() ?: return

            // Re-checked after starting the session so a superseded generation writes no progress.
            if (service.generation != generation) return
            SomoKV.putString("widget.privarex.progress.owner", ownerUserId)
            SomoKV.putString("widget.privarex.progress.day", ownerDayRaw)
            SomoKV.putString("widget.privarex.progress.sessionId", sessionId)
            SomoKV.putLong("widget.privarex.progress.audibleMs", 0L)
            SomoKV.putString("widget.privarex.progress.lastCheckpoint", "")
            PrivaRexPlaybackService.advanceCheckpoint(
                service,
                GlowStep.ACCEPT,
                generation,
            )
        }
    }
}
