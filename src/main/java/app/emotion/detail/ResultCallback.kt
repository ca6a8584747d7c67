/*
 * Passes a NavigateToPureSave event's five fields to action in the order shown; any other
 * DorleRaEvent as holder throws ClassCastException.
 */
package app.emotion.detail

import dorlera.DorleRaEvent
import dorlera.NavigateToPureSave

class ResultCallback(
    val action: (Any?, Any?, ArrayList<*>, ArrayList<*>, Int?) -> Unit,
    val holder: DorleRaEvent,
) : () -> Unit {
    override fun invoke() {
        val navigate = holder as NavigateToPureSave
        action.invoke(navigate.imageUrls, navigate.videoUrls, navigate.addWatermarkList, navigate.sourceImageUrls, navigate.currentPage)
    }
}
