package mindfulness

/**
 * Client side of one wish submit: IDLE until a request is sent, SUBMITTING while it is in flight,
 * then SUCCEEDED or FAILED.
 */
enum class WishClientState {
    IDLE,
    SUBMITTING,
    SUCCEEDED,
    FAILED,
}
