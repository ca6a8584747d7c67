package com.soltarex.somo.feature.whitenoise.data

/**
 * 白噪音当前不可用，附带原因与提示信息。
 */
class WhiteNoiseUnavailableException(
    val reason: String,
    override val message: String
) : RuntimeException(message)
