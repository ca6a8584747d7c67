package mindfulness

import app.mindfulness.ui.BackgroundImageController
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAsset

/** Launch arguments for the mindfulness overlay. */
internal data class MindfulnessLaunchArgs(
    val entrySource: String?,
    val h5Package: MindfulnessH5Package,
    val session: MindfulnessSession,
    val runtimeConfig: Map<*, *>,
    val appVersion: String,
    val nativeLoadingOverlay: BackgroundImageController?,
    val backgroundAsset: MindfulnessH5BackgroundAsset?,
    val loadingRevealAtUptimeMillis: Long?,
    val initialMuted: Boolean,
    val isReadOnlyReview: Boolean,
    val practiceUserId: String?,
    val onRestartRequested: (() -> Unit)?
)
