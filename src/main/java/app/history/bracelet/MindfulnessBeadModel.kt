/*
 * Holds one expanded bead per day, with its status, image, size, rotation and tap action.
 */
package app.history.bracelet

import android.util.SizeF
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessDayStatus

/**
 * UI/VM 展开后的逐日珠模型。
 */
data class MindfulnessBeadModel(
    val position: Int,
    val displayDay: Int,
    val date: String?,
    val weekday: String?,
    val status: MindfulnessDayStatus,
    val imageName: String? = null,
    val imageURLString: String? = null,
    val imageSizeFactor: Float = 1f,
    val size: SizeF,
    val baseRotation: Float = 0f,
    val rotatesWithThread: Boolean,
    val action: BeadAction,
) {
    /**
     * Only the URL counts, so a bead with just imageName reports no image.
     */
    val hasImage: Boolean get() = imageURLString != null

    /**
     * True for a tracker action, even if the weekday label differs.
     */
    val isToday: Boolean get() = action is EmotionBraceletViewTracker || weekday == "Today"
}
