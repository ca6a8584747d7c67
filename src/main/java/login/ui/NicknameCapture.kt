/*
 * Renders a laid-out composable's graphics layer to an Android bitmap and pairs it with the
 * element's window-space bounding box as a NicknameVisualElement. The caller must set
 * windowCoordinates from layout before calling captureElement, because measureElement reads
 * geometry from those coordinates. captureElement measures the element, renders the layer, then
 * measures again, and it throws if the geometry moved or a size check fails. The bitmap is
 * recycled on any exception inside the try block, and the caller owns it only when the element is
 * returned.
 */
package login.ui

import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import com.soltarex.somo.basework.common.onboarding.NicknameMotionDiagnostics
import com.soltarex.somo.basework.common.onboarding.NicknameVisualElement

internal class NicknameCapture(
    val layer: GraphicsLayer,
) {
    /**
     * While this is null or detached, measureElement returns null and captureElement throws
     * IllegalArgumentException.
     */
    var windowCoordinates: LayoutCoordinates? = null

    fun measureElement(): BubbleCaptureGeometry? {
        val coordinates = windowCoordinates?.takeIf(LayoutCoordinates::isAttached) ?: return null
        val width = coordinates.size.width
        val height = coordinates.size.height
        // The four local corners are mapped to window space, and the box spans their min and max.
        // Under a 90° rotation, a 100x40 element gives a 40x100 rect while width and height stay
        // 100 and 40.
        val rotatedPoints =
            listOf(
                Offset.Zero,
                Offset(width.toFloat(), 0f),
                Offset(width.toFloat(), height.toFloat()),
                Offset(0f, height.toFloat()),
            ).map(coordinates::localToWindow)
        val boundingBox =
            Rect(
                left = rotatedPoints.minOf(Offset::x),
                top = rotatedPoints.minOf(Offset::y),
                right = rotatedPoints.maxOf(Offset::x),
                bottom = rotatedPoints.maxOf(Offset::y),
            )
        // Compose clips this to ancestor bounds, so it can be smaller than the unclipped rect
        // above.
        val boundsInWindow = coordinates.boundsInWindow()
        return BubbleCaptureGeometry(
            rect = boundingBox,
            boundsInWindow = boundsInWindow,
            width = width,
            height = height,
        )
    }

    suspend fun captureElement(isPinkNickname: Boolean): NicknameVisualElement {
        val beforeGeometry = requireNotNull(measureElement()) { "Nickname element is not laid out" }
        // Twelve floats go to diagnostics in this order: rect LTRB, boundsInWindow LTRB, element
        // width and height, then layer width and height.
        NicknameMotionDiagnostics.record(
            event = "capture_geometry",
            phase = "before",
            floatPayload =
                floatArrayOf(
                    beforeGeometry.rect.left,
                    beforeGeometry.rect.top,
                    beforeGeometry.rect.right,
                    beforeGeometry.rect.bottom,
                    beforeGeometry.boundsInWindow.left,
                    beforeGeometry.boundsInWindow.top,
                    beforeGeometry.boundsInWindow.right,
                    beforeGeometry.boundsInWindow.bottom,
                    beforeGeometry.width.toFloat(),
                    beforeGeometry.height.toFloat(),
                    layer.size.width.toFloat(),
                    layer.size.height.toFloat(),
                ),
        )
        // This check runs before any bitmap is allocated, so a stale layer size fails without
        // leaking memory.
        check(beforeGeometry.isCaptureSizeValid(layer.size.width, layer.size.height)) {
            "Nickname element is clipped or its layer size is stale"
        }
        // This call can suspend, and layout may change in the meantime, which is why the geometry
        // is measured again afterwards.
        val image = layer.toImageBitmap()
        val bitmap = image.asAndroidBitmap()
        var handedOff = false
        try {
            // The geometry must be unchanged after capturing, otherwise the bitmap may not match the recorded bounds.
            val afterGeometry = measureElement()
            if (afterGeometry != beforeGeometry) {
                NicknameMotionDiagnostics.record("capture_geometry_changed")
            }
            // The real bitmap dimensions are checked here as well as the element geometry.
            check(
                afterGeometry == beforeGeometry &&
                    beforeGeometry.isCaptureSizeValid(bitmap.width, bitmap.height),
            ) { "Nickname geometry changed while capturing" }
            val handoff =
                NicknameVisualElement(
                    bitmap = bitmap,
                    targetRect =
                        RectF(
                            beforeGeometry.rect.left,
                            beforeGeometry.rect.top,
                            beforeGeometry.rect.right,
                            beforeGeometry.rect.bottom,
                        ),
                    isPink = isPinkNickname,
                )
            // The flag is set only after the element is built, so an exception thrown by the
            // constructor still recycles the bitmap.
            handedOff = true
            return handoff
        } finally {
            if (!handedOff) {
                bitmap.recycle()
            }
        }
    }
}
