package whitenoise.api

/**
 * Business error types of the white-noise API, as named by the envelope's `errorType`. Code
 * elsewhere matches some of them by ordinal, so the order is fixed.
 */
enum class ErrorType(val isRetryable: Boolean = false) {
    PARAM_INVALID,
    INTERNAL_ERROR(true),
    STATE_CONFLICT,
    IDEMPOTENCY_CONFLICT,
    SEQ_GAP,
    SESSION_MISMATCH,
    SEQ_STALE,
    TOKEN_INVALID,
    TOKEN_MISMATCH,
    CLOCK_INVALID,
    CLIENT_CLOCK_CHANGED,
    CLIENT_PLAYED_MS_ROLLBACK,
    RECOVERY_WINDOW_EXPIRED,
    ACTIVE_TOKEN_INVALID,
    DEVICE_MISMATCH,
    SEQ_CONFLICT,
    DISPLAY_TOKEN_INVALID_OR_EXPIRED,
    CLIENT_MONOTONIC_MS_ROLLBACK,
    PERMISSION_DENIED,
    SCENE_NOT_PLAYABLE,
    OFFLINE_RECOVERY_REQUIRED,
    OFFLINE_EVENT_INVALID,
    RECOVERY_PAYLOAD_INVALID,
    OFFLINE_WINDOW_EXPIRED,
    UNKNOWN,
    RATE_LIMITED(true),
    EXPERIENCE_REPLACED,
    EXPERIENCE_EXPIRED,
}
