/*
 * Holds an external deep link with its entry id, an optional account id and a navigate flag.
 */
package com.soltarex.somo

import com.soltarex.somo.feature.push.ExternalDeepLink

data class Ticket(
    val entryId: String,
    val link: ExternalDeepLink,
    val accountId: String?,
    val navigate: Boolean
)
