package mindfulness

/**
 * An activity that may be running a practice; deep links to the practice go to the activity whose
 * current session belongs to the signed-in user.
 */
interface MindfulnessHost {
    fun currentSession(): Session?

    data class Session(
        val sessionId: String,
        val userId: String?,
    ) {
        fun belongsTo(userId: String): Boolean = this.userId != null && this.userId == userId
    }
}
