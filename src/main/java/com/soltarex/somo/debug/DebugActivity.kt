/*
 * Hilt-injected activity that wraps its base context with a font-scale lock and finishes as soon
 * as it is created. When it is destroyed, it looks up a guide overlay by view tag on its window's
 * decor view and dismisses it if the overlay's state is found.
 */
package com.soltarex.somo.debug

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.soltarex.somo.basework.common.font.wrapFontScaleLocked
import com.soltarex.somo.basework.common.notification.NotificationPromptGate
import com.soltarex.somo.feature.history.R
import dagger.hilt.android.AndroidEntryPoint
import mindfulness.ui.guide.GuideOverlayState
import mindfulness.ui.guide.dismissGuide
import javax.inject.Inject

/**
 * Debug entry point that finishes as soon as it is created.
 */
@AndroidEntryPoint
class DebugActivity : Hilt_DebugActivity() {

    @Inject lateinit var notificationPromptGate: NotificationPromptGate

    /**
     * The wrapping happens before the superclass attaches the context, so the activity's base
     * context is the wrapped one.
     */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(newBase.wrapFontScaleLocked())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    override fun onDestroy() {
        // Dismiss the mindfulness guide overlay if one is still attached to the window.
        val decor = window.decorView
        // Safe-call lookup: a decor view that is not a ViewGroup, or no view carrying the tag,
        // leaves root null and skips dismissal.
        val root = (decor as? ViewGroup)?.findViewWithTag<View>("mindfulness_prd_guide")
        // The overlay state is stored as a keyed tag on the tagged view; a missing tag or one of
        // another type yields null.
        val guideState = root?.getTag(R.id.mindfulness_guide_dismiss) as? GuideOverlayState
        if (guideState != null) {
            dismissGuide(
                guideState.owner,
                guideState.state,
                guideState.container,
                guideState.composeView,
                guideState.handler,
                true,
            )
        }
        // Dismissal runs before the superclass teardown.
        super.onDestroy()
    }
}
