package login.ui

import app.whitenoise3.WhiteNoiseOnboardingPlayer

/** Opcode 9 and above (the else branch) of [DispatchAction], which no caller constructs (WhiteNoiseOnboardingPlayer has no startedSceneIds). */
private object DispatchActionKind9 {
    @Suppress("UNCHECKED_CAST")
    fun invoke(receiver: Any, argument: Any?): Any? {
            val receiver = receiver as WhiteNoiseOnboardingPlayer
            val id: String = argument as String
            receiver.startedSceneIds.add(id)
        return Unit
    }
}
