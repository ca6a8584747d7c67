package app.privarex

import com.soltarex.somo.basework.common.utils.SomoKV

/**
 * The PrivaRex widget's persisted state in SomoKV: playback (`widget.privarex.playing.*`), the
 * visual session of one widget instance (`widget.privarex.visual.*`) and the day's practice
 * progress (`widget.privarex.progress.*`). The keys are the ones the renderers and the toggle
 * receiver read and write directly.
 */
object PrivaRexStateStore {

    fun loadPlayback(): PrivaRexPlaybackState = PrivaRexPlaybackState(
        widgetId = SomoKV.getLong("widget.privarex.playing.widgetId", 0L).toInt(),
        anchorMillis = SomoKV.getLong("widget.privarex.playing.anchorMs", 0L),
        accumulatedMillis = SomoKV.getLong("widget.privarex.playing.accumulatedMs", 0L),
        revision = SomoKV.getLong("widget.privarex.playing.revision", 0L).toInt(),
    )

    fun savePlayback(state: PrivaRexPlaybackState) {
        SomoKV.putLong("widget.privarex.playing.widgetId", state.widgetId.toLong())
        SomoKV.putLong("widget.privarex.playing.anchorMs", state.anchorMillis)
        SomoKV.putLong("widget.privarex.playing.revision", state.revision.toLong())
        SomoKV.putLong("widget.privarex.playing.accumulatedMs", state.accumulatedMillis)
    }

    /** Stops playback and forgets the accumulated time; the revision keeps counting. */
    fun clearPlayback() {
        savePlayback(PrivaRexPlaybackState(0, 0L, 0L, loadPlayback().revision))
    }

    fun loadVisual(): PrivaRexVisualState = PrivaRexVisualState(
        instanceId = SomoKV.getLong("widget.privarex.visual.widgetId", 0L).toInt(),
        startedAtMillis = SomoKV.getLong("widget.privarex.visual.startedMs", 0L),
        ownerUserId = SomoKV.getString("widget.privarex.visual.owner", ""),
        ownerDayRaw = SomoKV.getString("widget.privarex.visual.day", ""),
        revision = SomoKV.getLong("widget.privarex.visual.revision", 0L).toInt(),
    )

    fun clearVisual() {
        SomoKV.putLong("widget.privarex.visual.widgetId", 0L)
        SomoKV.putLong("widget.privarex.visual.startedMs", 0L)
        SomoKV.putString("widget.privarex.visual.owner", "")
        SomoKV.putString("widget.privarex.visual.day", "")
    }

    /** The visual session: which widget instance plays, for which owner and day. */
    fun loadSession(): PrivaRexVisualState = loadVisual()

    fun clearSession() = clearVisual()

    /** Today's progress, or null when none is stored. */
    fun load(): PrivaRexProgressRecord? {
        val owner = SomoKV.getString("widget.privarex.progress.owner", "")
        val day = SomoKV.getString("widget.privarex.progress.day", "")
        if (owner.isEmpty() || day.isEmpty()) return null
        val checkpoint = SomoKV.getString("widget.privarex.progress.lastCheckpoint", "")
        return PrivaRexProgressRecord(
            ownerUserId = owner,
            ownerDayRaw = day,
            sessionId = SomoKV.getString("widget.privarex.progress.sessionId", "").takeIf { it.isNotEmpty() },
            audibleMillis = SomoKV.getLong("widget.privarex.progress.audibleMs", 0L),
            lastConfirmedCheckpoint = GlowStep.entries.firstOrNull { it.name == checkpoint },
        )
    }

    fun save(record: PrivaRexProgressRecord) {
        SomoKV.putString("widget.privarex.progress.owner", record.ownerUserId)
        SomoKV.putString("widget.privarex.progress.day", record.ownerDayRaw)
        SomoKV.putString("widget.privarex.progress.sessionId", record.sessionId.orEmpty())
        SomoKV.putLong("widget.privarex.progress.audibleMs", record.audibleMillis)
        SomoKV.putString("widget.privarex.progress.lastCheckpoint", record.lastConfirmedCheckpoint?.name.orEmpty())
    }

    /** Forgets the day's progress (at the day boundary). */
    fun clearDay() {
        SomoKV.putString("widget.privarex.progress.owner", "")
        SomoKV.putString("widget.privarex.progress.day", "")
        SomoKV.putString("widget.privarex.progress.sessionId", "")
        SomoKV.putLong("widget.privarex.progress.audibleMs", 0L)
        SomoKV.putString("widget.privarex.progress.lastCheckpoint", "")
    }
}
