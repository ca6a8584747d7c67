/*
 * Chooses an onboarding session's open mode from its status and step, and throws on any other
 * combination.
 */
package com.soltarex.somo.feature.mindfulness.domain.model

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException

fun resolveOnboardingSessionOpenMode(session: MindfulnessSession): MindfulnessOpenMode {
    return when {
        // RUNNING with any step other than RESULT, including a null step, opens practice.
        session.status == MindfulnessSessionStatus.RUNNING &&
            session.progressStep != MindfulnessStep.RESULT -> MindfulnessOpenMode.PRACTICE
        // Only COMPLETED at RESULT opens the result; RUNNING at RESULT or an EXPIRED session
        // throws.
        session.status == MindfulnessSessionStatus.COMPLETED &&
            session.progressStep == MindfulnessStep.RESULT -> MindfulnessOpenMode.RESULT
        else -> throw MindfulnessException.InvalidResponse()
    }
}
