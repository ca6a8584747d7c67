/*
 * Unchecked exception pairing an ErrorType and integer code with its message.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import whitenoise.api.ErrorType

class WhiteNoiseApiException(
    val errorType: ErrorType,
    val code: Int,
    override val message: String?,
) : RuntimeException(message)
