/*
 * Carries one allowed queue entry's id, parsed link and navigate flag; toString lists all three.
 */
package com.soltarex.somo

import com.soltarex.somo.feature.push.ExternalDeepLink

data class PushTicket(
    val entryId: String,
    val link: ExternalDeepLink,
    val navigate: Boolean,
) {
    override fun toString(): String = "Ticket(entryId=$entryId, link=$link, navigate=$navigate)"
}
