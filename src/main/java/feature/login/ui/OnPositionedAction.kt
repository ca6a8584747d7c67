/*
 * Layout-coordinates callback that runs the wrapped no-argument action on every call, whatever the
 * coordinates.
 */
package feature.login.ui

import androidx.compose.ui.layout.LayoutCoordinates

class OnPositionedAction(private val action: () -> Unit) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        action()
    }
}
