/*
 * Feeds each amplitude value from the view model into the activity's waveform levels, keeping the
 * list length fixed by shifting out the oldest level as each new one arrives.
 */
package app.conversation

import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.flow.FlowCollector

class AmplitudeObserver(private val activity: ConversationActivity) {

    suspend fun observe() {
        activity.viewModel.amplitude.collect(AmplitudeCollector(activity))
    }

    class AmplitudeCollector(private val activity: ConversationActivity) : FlowCollector<Float> {
        override suspend fun emit(amp: Float) {
            // Rolling window: drop the oldest level and append the newest one.
            val old = activity.waveformLevels.value
            // With levels [a, b, c] and amp d the result is [b, c, d]; an empty list becomes [d].
            val newList = old.drop(1).toMutableList()
            newList.add(amp)
            activity.waveformLevels.value = newList
        }
    }
}
