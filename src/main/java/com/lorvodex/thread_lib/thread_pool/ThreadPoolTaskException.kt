package com.lorvodex.thread_lib.thread_pool

/**
 * A pool task failed; reported to the ThreadLibCallback.
 */
class ThreadPoolTaskException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
