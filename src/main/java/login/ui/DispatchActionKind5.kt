package login.ui

import app.callback.MindfulnessBgmPlayer2

/** Opcode 5 of [DispatchAction], which no caller constructs (MindfulnessBgmPlayer2's intent state has no muted/suspended/released/failed). */
private object DispatchActionKind5 {
    @Suppress("UNCHECKED_CAST")
    fun invoke(receiver: Any, argument: Any?): Any? {
        // Reports whether playback is audible: enabled and neither muted, suspended, released nor failed
            val receiver = receiver as MindfulnessBgmPlayer2
            val argument = argument as (Boolean) -> Unit
            val intent = receiver.intentState.get()
            argument(
                receiver.audible.get() && !intent.muted && !intent.suspended && !intent.released && !intent.failed)
        return Unit
    }
}
