/*
 * Bundles an entry request's id, its deep link and an optional account id.
 */
package com.soltarex.somo.feature.push

data class ExternalEntryRequest(
    val id: Long,
    val link: ExternalDeepLink,
    val accountId: String?,
)
