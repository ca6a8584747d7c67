/*
 * Holds three Compose boolean states and a Saver that stores them as a three-item list and
 * restores them by calling the constructor again.
 */
package app.login.reference

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver

class FlagStates(
    enabled: Boolean,
    expanded: Boolean,
    selected: Boolean
) {
    val enabled = mutableStateOf(enabled)
    /**
     * Enabled forces expanded on, and disabled forces selected off. Restore passes through these
     * same rules, and any missing saved entry becomes false.
     */
    val expanded = mutableStateOf(expanded || enabled)
    val selected = mutableStateOf(selected && enabled)

    companion object {
        val Saver = listSaver<FlagStates, Boolean>(
            save = { listOf(it.enabled.value, it.expanded.value, it.selected.value) },
            restore = { saved ->
                FlagStates(
                    enabled = saved.getOrElse(0) { false },
                    expanded = saved.getOrElse(1) { false },
                    selected = saved.getOrElse(2) { false }
                )
            }
        )
    }
}
