package com.lorvodex.skynet.retry

import java.io.IOException

/**
 * How a failed call is retried: up to [maxRetryCount] more attempts, [intervalMs] apart, for the
 * failures [shouldRetry] accepts (by default I/O errors and 5xx answers).
 */
class RetrySetting @JvmOverloads constructor(
    val maxRetryCount: Int = 1,
    val intervalMs: Long = 0L,
    val shouldRetry: (Throwable?, Int) -> Boolean = { error, httpCode -> error is IOException || httpCode >= 500 },
)
