/*
 * Runs as a no-argument function that drops one entry from the registry's reported map, but only
 * if the map still holds this exact WeakReference instance, so an entry that was reported again
 * with a new reference is left alone. When kind is 0, it also rewrites the store without that
 * entryId, holding the store's lock, before removing the entry. Every removal ends with
 * refreshRegisteredEntries.
 */
package com.soltarex.somo

import java.lang.ref.WeakReference

internal class EntryRemovalTask(
    private val registry: EntryRegistry,
    private val entryKey: EntryKey,
    private val reference: WeakReference<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (registry.reportedEntries[entryKey.entryId] === reference) {
                    val store = registry.store
                    val entryId = entryKey.entryId
                    synchronized(store) {
                        store.saveEntries(
                            store.loadEntries().filter { it.entryId != entryId },
                        )
                    }
                    registry.reportedEntries.remove(entryKey.entryId)
                    registry.refreshRegisteredEntries()
                }
            }
            else -> {
                val reportedEntries = registry.reportedEntries
                val entryId = entryKey.entryId
                if (reportedEntries[entryId] === reference) {
                    reportedEntries.remove(entryId)
                    registry.refreshRegisteredEntries()
                }
            }
        }
    }
}
