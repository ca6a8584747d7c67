package com.soltarex.somo.feature.chat.personalized

/** The click was dropped: the session changed or the link is not one to handle. */
object FollowupResult : PersonalizedResult {
    override fun toString(): String = "Ignored"
}

/** The click was handled before (completed, stopped or out of attempts). */
object HandledResult : PersonalizedResult {
    override fun toString(): String = "AlreadyHandled"
}
