package com.soltarex.somo.basework.common.ui.widget

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView

// Kind 5 of ChatPreDrawListener, moved here verbatim: only MindfulnessStoneCollectionRootView constructs
// ChatPreDrawListener(this, 5), and no version of that view has updateStoneLayout. Out of the build.
private object ChatPreDrawListenerKind5 {
    private lateinit var target: Any

    fun onPreDraw(): Boolean {
        MindfulnessStoneCollectionRootView.updateStoneLayout(target as MindfulnessStoneCollectionRootView)
        return true
    }
}
