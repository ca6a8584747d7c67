/*
 * Centres the options child in totalWidth, offset right by childWidth, at optionsY. The top child
 * is placed the same way only when childX reaches maxTopWidth.
 */
package login.ui

import androidx.compose.ui.layout.Placeable

class CenteredPlacementLambda(
    private val childX: Int,
    private val maxTopWidth: Int,
    private val topChild: Placeable,
    private val childWidth: Int,
    private val totalWidth: Int,
    private val optionsPlaceable: Placeable,
    private val optionsY: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        if (childX >= maxTopWidth) {
            // For example, totalWidth 300, top width 100 and childWidth 20 give x = 100 + 20 =
            // 120, with childX used as y.
            val x = (totalWidth - topChild.width) / 2 + childWidth
            with(scope) { topChild.placeRelative(x, childX) }
        }
        val optionsX = (totalWidth - optionsPlaceable.width) / 2 + childWidth
        with(scope) { optionsPlaceable.placeRelative(optionsX, optionsY) }
    }
}
