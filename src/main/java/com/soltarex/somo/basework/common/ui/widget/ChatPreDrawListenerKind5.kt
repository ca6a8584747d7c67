package com.soltarex.somo.basework.common.ui.widget

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView

// Kind 5 of ChatPreDrawListener, moved here verbatim: only MindfulnessStoneCollectionRootView constructs
// ChatPreDrawListener(this, 5), and that view is out of the build (no host in this tree, no updateStoneLayout). Out of the build.
private object ChatPreDrawListenerKind5 {
    private lateinit var target: Any

    fun onPreDraw(): Boolean {
        MindfulnessStoneCollectionRootView.updateStoneLayout(target as MindfulnessStoneCollectionRootView)
        return true
    }
}
