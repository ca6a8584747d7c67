/*
 * Switches the visibility flag on the first time the node is placed; later placements write
 * nothing because the flag is already true.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class MarkVisibleOnPlaced(private val visible: MutableState<Boolean>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (!visible.value) visible.value = true
    }
}
