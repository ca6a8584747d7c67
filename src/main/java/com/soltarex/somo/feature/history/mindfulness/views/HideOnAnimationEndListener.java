/*
 * Sets a MindfulnessStateView to GONE when its animation ends, but only if the view is still
 * marked HIDDEN.
 */
package com.soltarex.somo.feature.history.mindfulness.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final MindfulnessStateView view;

    public HideOnAnimationEndListener(MindfulnessStateView mindfulnessStateView) {
        this.view = mindfulnessStateView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        MindfulnessStateView mindfulnessStateView = this.view;
        // State is read at the end, not the start, so a view switched out of HIDDEN while the
        // animation ran stays visible.
        if (mindfulnessStateView.state == MindfulnessStateView.VisibilityState.HIDDEN) {
            mindfulnessStateView.setVisibility(View.GONE);
        }
    }
}
