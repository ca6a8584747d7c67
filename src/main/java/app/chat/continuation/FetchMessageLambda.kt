/*
 * Runs one of two suspending jobs for a conversation view model. A caller starts it through invoke
 * with a scope and a continuation. invoke builds a fresh copy through create, which stores the
 * scope in result, then calls invokeSuspend on that copy. The image case finishes in one pass. The
 * message case is a two-step state machine in which state records whether findMessage has already
 * been called, so a resume can pick up its value.
 */
package app.chat.continuation

import android.graphics.drawable.Drawable
import kotlin.coroutines.jvm.internal.SuspendLambda
import com.bumptech.glide.Glide
import com.facebook.imagepipeline.nativecode.c_2
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import app.chat.model.ChatMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function2

// caseId 6 loads an image into a Drawable of size state x state; every other caseId looks up a message.
class FetchMessageLambda private constructor(
    val viewModel: ConversationViewModel,
    val conversationId: String,
    var state: Int,
    val caseId: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var result: Any? = null

    /**
     * Image form: caseId is fixed at 6, and state carries the requested width and height in
     * pixels.
     */
    constructor(
        viewModel: ConversationViewModel,
        conversationId: String,
        state: Int,
        completion: Continuation<Any?>?,
    ) : this(viewModel, conversationId, state, 6, completion)

    /**
     * Lookup form: state starts at 0, the first step of the state machine.
     */
    constructor(
        viewModel: ConversationViewModel,
        conversationId: String,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : this(viewModel, conversationId, 0, caseId, completion)

    override fun create(
        value: Any,
        completion: Continuation<Any?>,
    ): Continuation<Any?> {
        val copied =
            FetchMessageLambda(
                viewModel,
                conversationId,
                if (caseId == 6) {
                    state
                } else {
                    0
                },
                caseId,
                completion,
            )
        copied.result = value
        return copied
    }

    override fun invoke(
        o: Any?,
        o1: Any?,
    ): Any? = (create(o as CoroutineScope, o1 as Continuation<Any?>) as FetchMessageLambda).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        if (caseId == 6) {
            c_2.R(o)
            val value = this.result as CoroutineScope

            val outcome: Result<Drawable> =
                try {
                    // submit(...).get() blocks the calling thread until Glide finishes. Any
                    // failure, including cancellation, comes back as Result.failure, and the
                    // Result itself is returned without being unwrapped.
                    Result.success(
                        Glide.with(viewModel.appContext).load(conversationId).centerCrop()
                            .submit(state, state).get(),
                    )
                } catch (th: Throwable) {
                    Result.failure(th)
                }
            return outcome
        }
        val coroutineSingletons = COROUTINE_SUSPENDED
        val outcome: Result<ChatMessage?> =
            if (this.state == 0) {
                c_2.R(o)
                val value = this.result as CoroutineScope

                try {
                    // state moves to 1 before the call, so if findMessage suspends, the resume
                    // lands in the state 1 branch with the message as o.
                    this.state = 1
                    val value2 = (viewModel.chatRepository as ChatRepositoryImpl).findMessage(conversationId, this)
                    if (value2 === coroutineSingletons) {
                        return coroutineSingletons
                    }
                    Result.success(value2 as? ChatMessage)
                } catch (th: Throwable) {
                    // Cancellation is rethrown so the coroutine stops. Other errors become a
                    // failure, which getOrNull below reports as null.
                    if (th is CancellationException) throw th
                    Result.failure(th)
                }
            } else if (this.state == 1) {
                try {
                    c_2.R(o)
                    // Example: findMessage suspends and is then resumed with a ChatMessage m, so o
                    // is m and the method returns m.
                    Result.success(o as? ChatMessage)
                } catch (th: Throwable) {
                    if (th is CancellationException) throw th
                    Result.failure(th)
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        return outcome.getOrNull()
    }
}
