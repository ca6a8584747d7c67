/*
 * Serves keys queued on the dispatcher's target one at a time: fetches a greeting in up to three
 * timed attempts, applies it, then removes the key and calls left() on each removed entry. Around
 * each await the activity gate is recommitted with fresh session info, and the loop stops once
 * that fails. A 401 in the cause chain ends everything at once. The finally block then clears
 * activeDispatcher if this dispatcher is still the gate's source, and releases the gate unless
 * keepGate was set.
 */
package app.chat3

import android.util.Log
import app.reminder.TypedDispatcher
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException

class GreetingPushLoop(
    private val activity: ConversationActivity,
    private val dispatcher: TypedDispatcher
) {
    suspend fun run() {
        val gate = activity.activityGate
        // Set on an unauthorized failure; while still committed the gate is not released
        var keepGate = false
        try {
            // Serves the queued keys one after another until none is left
            while (true) {
                if (gate.source !== dispatcher) return
                val registeredKey = dispatcher.target.keys.firstOrNull() ?: return
                val chatId = System.currentTimeMillis()

                var succeeded = false
                for (attempt in 0 until 3) {
                    if (!gate.commitEdit(dispatcher, activity.buildSessionInfo())) return
                    try {
                        // Each attempt is capped at 15 seconds; expiry is logged and retried.
                        val greeting = withTimeout(15000) {
                            GreetingFetchTask(activity, chatId).run()
                        }
                        if (!gate.commitEdit(dispatcher, activity.buildSessionInfo())) return
                        activity.conversationViewModel.applyGreeting(greeting)
                        succeeded = true
                        break
                    } catch (e: TimeoutCancellationException) {
                        Log.w("GreetingPush", "Greeting timed out")
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Checks at most eight links of the cause chain, so a 401 HttpException
                        // wrapped in another exception still matches.
                        if (generateSequence<Throwable>(e) { it.cause }.take(8).any {
                                (it is HttpException && it.code() == 401) ||
                                (it is ApiException && it.code == 401)
                            }) {
                            keepGate = gate.commitEdit(dispatcher, activity.buildSessionInfo())
                            return
                        }
                        Log.w("GreetingPush", "Greeting attempt failed", e)
                    }
                    if (attempt >= 2) break
                    // Waits 1 s after the first failure and 3 s after the second; the third
                    // failure exits without waiting.
                    delay(if (attempt == 0) 1000L else 3000L)
                }

                if (!gate.commitEdit(dispatcher, activity.buildSessionInfo())) return
                if (!succeeded && activity.canShowToast(false)) {
                    activity.showCenterToast("\u6682\u65f6\u65e0\u6cd5\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                }
                if (gate.commitEdit(dispatcher, activity.buildSessionInfo())) {
                    dispatcher.target.remove(registeredKey)?.forEach { it.left() }
                }
            }
        } finally {
            if (gate.source === dispatcher) activity.activeDispatcher = null
            if (!keepGate) gate.release(dispatcher)
        }
    }
}
