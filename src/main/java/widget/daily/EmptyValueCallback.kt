package widget.daily

/** Where a tap on the daily-sign widget goes: today's practice, or the app to sign in. */
enum class EmptyValueCallback {
    OPEN_TODAY_MINDFULNESS,
    OPEN_LOGIN,
}
