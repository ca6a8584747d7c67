/*
 * A runtime exception carrying a numeric error code; the negative constants mark network, parse
 * and unknown failures.
 */
package com.soltarex.somo.core.network

class ApiException(
    val code: Int,
    override val message: String,
    cause: Throwable? = null,
) : RuntimeException(message, cause) {
    companion object {
        const val CODE_NETWORK_ERROR = -2
        const val CODE_PARSE_ERROR = -3
        const val CODE_UNKNOWN = -1
    }
}
