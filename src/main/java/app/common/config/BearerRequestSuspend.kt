/*
 * Wraps one authenticated fetch as a suspend callable: variant 0 sends the token with a Bearer
 * prefix through fetchAuthorized, and any other variant passes it unchanged to fetch.
 */
package app.common.config

import api.AuthApi

class BearerRequestSuspend(
    private val variant: Int,
    private val repository: MindfulnessRepository,
    private val token: String,
    private val headers: LinkedHashMap<String, String>,
) {
    suspend operator fun invoke() = when (variant) {
        0 -> (repository.api.get() as AuthApi).fetchAuthorized("Bearer " + token, headers)
        else -> (repository.api.get() as AuthApi).fetch(token, headers)
    }
}
