/*
 * Implements several flow collectors in one class, choosing each emitted value's handling by
 * caseId and casting first and second to whatever that case needs. The secondary constructors only
 * reorder their arguments into (caseId, first, second). Cases 0 and 1 keep their state in a Ref
 * that the caller also holds, while cases 3 to 6 read or write Compose state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackStatus
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL

// One collector class for several flow callbacks; caseId selects the behaviour.
class SwitchingCollector(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds case 0, with previous as first and downstream as second.
     */
    constructor(
        upstream: DistinctFlow,
        previous: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<Any?>,
    ) : this(0, previous, downstream)

    /**
     * The parameter order differs here: second comes first and caseId comes last.
     */
    constructor(second: Any?, first: Serializable, caseId: Int) : this(caseId, first, second)

    override suspend fun emit(value: Any?) {
        when (caseId) {
            // Forwards a value only when it differs from the previous one.
            0 -> {
                val previous = first as Ref.ObjectRef<Any?>
                val last = previous.element
                // NULL means nothing has been forwarded yet, so the first value always passes;
                // after that equality decides, e.g. with "a" stored, "a" is dropped while "b" is
                // stored and forwarded.
                if (last === NULL || last != value) {
                    previous.element = value
                    (second as FlowCollector<Any?>).emit(value)
                }
            }
            // Stores the first value matching the predicate and stops the flow.
            1 -> {
                val predicate = second as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (first as Ref.ObjectRef<Any?>).element = value
                    // The match stays in the Ref for the caller to read, and the exception carries
                    // this collector as its owner so this stop can be told apart from others.
                    throw AbortFlowException(this)
                }
            }
            // Runs the action, then forwards the value.
            2 -> {
                val downstream = second as FlowCollector<Any?>
                val action = first as suspend (Any?) -> Unit
                // If the action throws, the value is never forwarded.
                action(value)
                downstream.emit(value)
            }
            // Publishes the url once it has been emitted, mapping asset urls to the WebView form.
            3 -> {
                val emitted = value as String?
                val url = first as String
                // Other strings are ignored, so the state changes only when the emitted value
                // equals url.
                if (emitted == url) {
                    val state = second as MutableState<String>?
                    if (state != null) {
                        state.value = if (url.startsWith("asset:///")) {
                            url.replace("asset:///", "file:///android_asset/")
                        } else {
                            url
                        }
                    }
                }
            }
            // Focuses the edit text and shows the soft keyboard.
            4 -> {
                val editText = (first as MutableState<EditText?>).value
                if (editText != null) {
                    val context = second as Context
                    editText.requestFocus()
                    (context.getSystemService("input_method") as InputMethodManager)
                        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            // Clears the pending flag and bumps the counter.
            5 -> {
                val counter = second as MutableState<Int>
                val pending = first as MutableState<Boolean>
                // Only a true pending flag changes anything: counter 3 becomes 4, and later
                // emissions do nothing until pending is set true again.
                if (pending.value) {
                    pending.value = false
                    counter.value = counter.value + 1
                }
            }
            // Invokes the click callback on press release unless disabled.
            6 -> {
                // first holds the disabled flag; presses, cancels and other interactions are
                // ignored, and the callback is read at release time.
                if (value is PressInteraction.Release && !(first as State<Boolean>).value) {
                    (second as State<() -> Unit>).value()
                }
            }
            // Updates the view holder when the status belongs to its bound audio.
            else -> {
                val status = value as WhiteNoisePlaybackStatus
                val holder = first as WhiteNoiseComponentViewHolder
                val audioId = second as String?
                if (holder.boundAudioId == audioId) {
                    holder.updatePlaybackStatus(status)
                }
            }
        }
    }
}
