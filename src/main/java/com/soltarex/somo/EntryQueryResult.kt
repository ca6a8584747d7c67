package com.soltarex.somo

/** What PersonalizedPushStore.consumeEntriesForUser found: the kept tickets, and whether any entry was dropped. */
data class EntryQueryResult(
    val tickets: List<PushTicket>,
    val invalidated: Boolean,
)
