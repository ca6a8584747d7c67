package widget.daily

/** What the daily-sign widget shows: today's sign, or the sign-in prompt. */
enum class AppGlobals {
    NORMAL,
    LOGGED_OUT,
}
