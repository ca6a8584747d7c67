/*
 * Data shapes kept under @Keep for a queue of entries. Each Entry gets a fresh random UUID id, and
 * navigate defaults to true.
 */
package com.soltarex.somo

import androidx.annotation.Keep
import java.util.UUID

class PersonalizedPushEntryStore {

    @Keep
    data class QueueFile(val entries: List<Entry>)

    @Keep
    data class Entry(
        val environment: String?,
        val uri: String?,
        val sessionFingerprint: String?,
        val entryId: String = UUID.randomUUID().toString(),
        val navigate: Boolean? = true,
    )

}
