package com.lorvodex.utils.async.conts

/**
 * What a full pool does with a new task.
 */
enum class PolicyType {
    /** Throw RejectedExecutionException (after telling the reject callback). */
    ABORT,
    /** Drop the new task. */
    DISCARD,
    /** Drop the oldest queued task and queue the new one. */
    DISCARD_OLDEST,
    /** Run the task on the submitting thread. */
    CALLER_RUNS
}
