/*
 * Sends a chat message as a resumable coroutine body, where state names the suspending call in
 * progress so that each resume continues the right step. From state 0 it may stop early when the
 * sender is not the session user. It then either persists a pending greeting (state 1) or runs the
 * greeting step, counting greetings first (state 2) unless retention is set. The greeting step
 * runs BubbleDeleteApi through CoroutineLauncher.withContext (state 3) when sendGreeting is true.
 * Every route that does not stop early ends in finish, which saves through
 * MiscUtils.saveRetentionState (state 4).
 */
package app.chat.continuation

import android.util.Log
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.dispatch4.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.dispatch4.OperatorHelperI
import app.util2.MiscUtils
import coroutine.IdSequence
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.facebook.imagepipeline.nativecode.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

class SendMessageLambda(
    val requireOwner: Boolean,
    val senderId: String,
    val viewModel: ConversationViewModel,
    val greeting: String,
    val retention: RetentionReplyContext?,
    val sendGreeting: Boolean,
    val messageId: String,
    val content: String,
    val payload: String,
    val extras: String,
    val sessionId: String,
    val attachment: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var state = 0

    /**
     * Holds the CoroutineScope given to create. create builds a new instance, so state starts at 0
     * there.
     */
    var scope: Any? = null

    override fun create(
        value: Any,
        completion: Continuation<Any?>,
    ): Continuation<Any?> {
        val copied =
            SendMessageLambda(
                requireOwner,
                senderId,
                viewModel,
                greeting,
                retention,
                sendGreeting,
                messageId,
                content,
                payload,
                extras,
                sessionId,
                attachment,
                completion,
            )
        copied.scope = value
        return copied
    }

    override fun invoke(
        o: Any?,
        o1: Any?,
    ): Any? = (create(o as CoroutineScope, o1 as Continuation<Any?>) as SendMessageLambda).invokeSuspend(Unit)

    private fun isNotOwner(): Boolean {
        // True when senderId differs from the user id held by the repository's session manager.
        return senderId != (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.getUserId()
    }

    private fun afterCount(countOutcome: Result<Int>): Any? {
        // A failed count is only logged. The count value is discarded either way, and sending
        // moves on to the greeting step.
        countOutcome.exceptionOrNull()?.let { cause ->
            Log.w("ConversationViewModel", "sendMessage 前 commit pending greeting 失败（不阻塞发送）", cause)
        }
        return sendGreetingStep() ?: finish()
    }

    private fun countToResult(raw: Any?): Result<Int> =
        try {
            // Example: a raw 3L gives success(3), while a null or non-number raw value throws on
            // the cast and becomes a failure.
            Result.success((raw as Number).toInt())
        } catch (th: Throwable) {
            Result.failure(th)
        }

    // Returns COROUTINE_SUSPENDED when the greeting step suspended, null to continue with finish().
    private fun sendGreetingStep(): Any? {
        if (sendGreeting) {
            // state 3 is set before the call, so a suspended greeting step resumes in case 3,
            // which calls finish.
            state = 3
            if (CoroutineLauncher.withContext(OperatorHelperI, BubbleDeleteApi(viewModel, null, 25), this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return null
    }

    private fun finish(): Any? {
        // The owner test runs again here, after any earlier suspension, and a mismatch ends the
        // coroutine without saving.
        if (requireOwner && isNotOwner()) {
            return Unit
        }
        val nextId = IdSequence.nextId()
        ConversationViewModel.postUserIdUpdate(viewModel, senderId, messageId)
        val chatRepository = viewModel.chatRepository
        // state 4 is set first, so a suspended save resumes in case 4, which ends with Unit.
        state = 4
        return if (MiscUtils.saveRetentionState(
                chatRepository,
                messageId,
                senderId,
                content,
                nextId,
                payload,
                null,
                extras,
                sessionId,
                retention,
                attachment,
                null,
                this,
                1056,
            ) === COROUTINE_SUSPENDED
        ) {
            COROUTINE_SUSPENDED
        } else {
            Unit
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSingletons = COROUTINE_SUSPENDED
        // Example with requireOwner false, retention null and sendGreeting true: case 0 counts
        // greetings and suspends, case 2 receives the count and starts the greeting step, case 3
        // calls finish, and case 4 returns Unit once the save completes.
        when (state) {
            0 -> {
                c_2.R(o)
                val value = this.scope as CoroutineScope
                if (requireOwner && isNotOwner()) {
                    return Unit
                }
                // The owner route persists the pending greeting and then goes straight to finish,
                // skipping both the count and the greeting step.
                if (requireOwner) {
                    state = 1
                    return if (ConversationViewModel.persistPendingGreeting(
                            viewModel,
                            senderId,
                            greeting,
                            this,
                        ) === coroutineSingletons
                    ) {
                        coroutineSingletons
                    } else {
                        finish()
                    }
                }
                // With a retention context the greeting count is skipped.
                if (retention != null) {
                    return sendGreetingStep() ?: finish()
                }
                state = 2
                // Anything thrown by countGreetings is wrapped as a failure and only logged by
                // afterCount.
                val countOutcome: Result<Int> =
                    try {
                        val value2 = viewModel.appConfig2.countGreetings(null, this)
                        if (value2 === coroutineSingletons) {
                            return coroutineSingletons
                        }
                        countToResult(value2)
                    } catch (th: Throwable) {
                        Result.failure(th)
                    }
                return afterCount(countOutcome)
            }
            1 -> {
                c_2.R(o)
                return finish()
            }
            2 -> {
                // o is the value countGreetings resumed with, converted the same way as a direct
                // return.
                val rawCount: Result<Int> =
                    try {
                        c_2.R(o)
                        val value3 = o
                        countToResult(value3)
                    } catch (th: Throwable) {
                        Result.failure(th)
                    }
                return afterCount(rawCount)
            }
            3 -> {
                c_2.R(o)
                return finish()
            }
            4 -> {
                c_2.R(o)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
