package com.soltarex.somo

import androidx.annotation.Keep
import com.soltarex.somo.feature.push.ExternalDeepLink

@Keep
internal object GreetingPushEntryStore {

    @Keep
    private data class QueueFile(
        @param:Keep val entries: List<Entry>,
    )

    @Keep
    private data class Entry(
        @param:Keep val entryId: String,
        @param:Keep val environment: String,
        @param:Keep val uri: String,
        @param:Keep val accountId: String?,
        @param:Keep val navigate: Boolean = true,
    ) {
        /**
         * environment and uri are not copied; the caller supplies the parsed link instead.
         */
        fun toTicket(deepLink: ExternalDeepLink): Ticket = Ticket(
            entryId,
            deepLink,
            accountId,
            navigate,
        )
    }
}
