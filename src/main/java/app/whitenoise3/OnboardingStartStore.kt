package app.whitenoise3

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import java.io.File

/**
 * One onboarding start: the request that starts (or restarts) the experience, and what became of
 * it. A consumed record never plays again.
 */
data class OnboardingStartRecord(
    val request: WhiteNoiseStartRequest,
    val consumed: Boolean = false,
    val serviceRetryPending: Boolean = false,
    val foregroundFollowUpPending: Boolean = false,
    val automaticAttemptStopped: Boolean = false,
)

/**
 * The onboarding start records of one kind (reward or welcome), kept as JSON in one file under
 * filesDir so they survive a process restart. Callers that read and then write lock on the store.
 */
class OnboardingStartStore(private val file: File) {
    private val gson = Gson()
    private var records: MutableMap<String, OnboardingStartRecord>? = null

    @Synchronized
    private fun load(): MutableMap<String, OnboardingStartRecord> {
        records?.let { return it }
        val loaded: MutableMap<String, OnboardingStartRecord> = runCatching {
            if (file.exists()) {
                val type = object : TypeToken<LinkedHashMap<String, OnboardingStartRecord>>() {}.type
                gson.fromJson<LinkedHashMap<String, OnboardingStartRecord>>(file.readText(), type)
            } else {
                null
            }
        }.getOrNull() ?: LinkedHashMap()
        records = loaded
        return loaded
    }

    @Synchronized
    private fun save() {
        val map = records ?: return
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(map))
    }

    @Synchronized
    fun readStartRecord(key: String): OnboardingStartRecord? = load()[key]

    @Synchronized
    fun writeStartRecord(key: String, record: OnboardingStartRecord) {
        load()[key] = record
        save()
    }

    /** The record for [key], written first from [create] when there is none yet. */
    @Synchronized
    fun getOrCreate(key: String, create: () -> WhiteNoiseStartRequest): OnboardingStartRecord =
        readStartRecord(key) ?: OnboardingStartRecord(create()).also { writeStartRecord(key, it) }

    @Synchronized
    fun markConsumed(key: String) {
        val record = readStartRecord(key) ?: return
        if (!record.consumed) writeStartRecord(key, record.copy(consumed = true))
    }

    /** The first start has played: the snapshot is used up and no follow-up is owed. */
    @Synchronized
    fun consumeFirstStartSnapshot(key: String) {
        val record = readStartRecord(key) ?: return
        writeStartRecord(key, record.copy(consumed = true, serviceRetryPending = false, foregroundFollowUpPending = false))
    }

    @Synchronized
    fun clearForegroundFollowUp(key: String) {
        val record = readStartRecord(key) ?: return
        if (record.foregroundFollowUpPending) writeStartRecord(key, record.copy(foregroundFollowUpPending = false))
    }
}
