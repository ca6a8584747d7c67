package app.chat.deletion

/**
 * State of a pending deletion batch, stored by name in the pending row's reason column.
 */
enum class BubbleDeletionType {
    READY,
    OUTCOME_UNKNOWN,
    AUTH_REQUIRED,
    DELETE_DISABLED,
    COMPONENT_BUSY,
    AMBIGUOUS_SOURCE,
    TEXT_DIGEST_MISMATCH,
    PERMANENT_REJECTION;

    /**
     * The server refused the batch for good; the local view must be recalibrated from the server
     * before the batch may be dropped, and it is never resent.
     */
    val needsCalibration: Boolean
        get() = this == PERMANENT_REJECTION || this == AMBIGUOUS_SOURCE || this == TEXT_DIGEST_MISMATCH
}
