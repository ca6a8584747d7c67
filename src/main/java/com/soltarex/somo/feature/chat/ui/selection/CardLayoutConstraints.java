/*
 * Builds two ConstraintSets for a chat card: a snapshot of the current constraints and a
 * rearranged version, using the mindfulness view ids or the white-noise ids depending on the flag.
 * In the rearranged set the title sits under the preview image or disc and spans the card width,
 * and the play or action button moves under the subtitle or scene text. It also keeps detached
 * copies of several views' layout params. The layout must be inflated first, because every view is
 * looked up by id.
 */
package com.soltarex.somo.feature.chat.ui.selection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;

public final class CardLayoutConstraints {
    public final View actionView;
    /**
     * Never set here; it starts false.
     */
    public boolean applied;
    public final ConstraintLayout layout;
    public final ViewGroup container;
    public final View headphoneView;
    public final ConstraintLayout.LayoutParams listenersParams;
    public final TextView listenersView;
    public final boolean mindfulnessMode;
    /**
     * Constraints as they were at construction, taken before any change is made.
     */
    public final ConstraintSet originalSet;
    public final ConstraintSet updatedSet;
    public final ConstraintLayout.LayoutParams previewParams;
    public final TextView titleView;
    public final ConstraintLayout.LayoutParams titleParams;
    public final ConstraintLayout.LayoutParams actionParams;

    public CardLayoutConstraints(ConstraintLayout constraintLayout, ViewGroup viewGroup, boolean isMindfulness) {
        this.layout = constraintLayout;
        this.container = viewGroup;
        this.mindfulnessMode = isMindfulness;
        // The layout field is assigned first because cloneLayoutConstraints reads it; both clones
        // start identical, and only the second is then edited.
        ConstraintSet originalConstraints = cloneLayoutConstraints();
        this.originalSet = originalConstraints;
        ConstraintSet updatedConstraints = cloneLayoutConstraints();
        if (isMindfulness) {
            int previewId = R.id.mindfulness_card_preview;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.findViewById(previewId).getLayoutParams();
            // The preview's start margin is reused as the title's start and end margins, so the
            // title lines up with the preview's left edge.
            int marginStart = layoutParams.getMarginStart();
            int outerMargin = constraintLayout.getResources().getDimensionPixelSize(R.dimen.bubble_outer_margin);
            // Sides follow ConstraintSet constants (3 top, 4 bottom, 6 start, 7 end), and target 0
            // is the parent, so the title is pinned to both parent edges and placed under the
            // preview's bottom with the outer bubble margin.
            updatedConstraints.clear(R.id.mindfulness_card_title, 6);
            updatedConstraints.clear(R.id.mindfulness_card_title, 3);
            updatedConstraints.connect(R.id.mindfulness_card_title, 6, 0, 6, marginStart);
            updatedConstraints.connect(R.id.mindfulness_card_title, 7, 0, 7, marginStart);
            updatedConstraints.connect(R.id.mindfulness_card_title, 3, previewId, 4, outerMargin);
            // The play button's bottom anchor is dropped so its top can hang below the subtitle.
            updatedConstraints.clear(R.id.mindfulness_card_play, 4);
            updatedConstraints.connect(R.id.mindfulness_card_play, 3, R.id.mindfulness_card_subtitle, 4, outerMargin);
        } else {
            int coverId = R.id.iv_white_noise_cover;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.findViewById(coverId).getLayoutParams();
            int marginStart = layoutParams.getMarginStart();
            int textMarginEnd = constraintLayout.getResources().getDimensionPixelSize(R.dimen.chat_wn_card_text_margin_end);
            int outerMargin = constraintLayout.getResources().getDimensionPixelSize(R.dimen.bubble_outer_margin);
            // A width of 0 is match-constraint, so the title stretches between its start and end
            // anchors.
            updatedConstraints.constrainWidth(R.id.tv_white_noise_title, 0);
            updatedConstraints.clear(R.id.tv_white_noise_title, 3);
            updatedConstraints.connect(R.id.tv_white_noise_title, 6, 0, 6, marginStart);
            updatedConstraints.connect(R.id.tv_white_noise_title, 7, 0, 7, textMarginEnd);
            updatedConstraints.connect(R.id.tv_white_noise_title, 3, R.id.iv_white_noise_disc, 4, outerMargin);
            updatedConstraints.clear(R.id.iv_white_noise_action, 4);
            updatedConstraints.connect(R.id.iv_white_noise_action, 3, R.id.tv_white_noise_scene, 4, outerMargin);
            // Top and bottom both attach to the action button's top and bottom with no margin,
            // which centres the listener count vertically on the button.
            updatedConstraints.clear(R.id.tv_white_noise_listeners, 3);
            updatedConstraints.connect(R.id.tv_white_noise_listeners, 3, R.id.iv_white_noise_action, 3, 0);
            updatedConstraints.connect(R.id.tv_white_noise_listeners, 4, R.id.iv_white_noise_action, 4, 0);
        }
        this.updatedSet = updatedConstraints;
        this.titleView = (TextView) constraintLayout.findViewById(isMindfulness ? R.id.mindfulness_card_title : R.id.tv_white_noise_title);
        // The copy constructor makes these params independent of the live ones, so later layout
        // changes do not alter the saved values.
        this.titleParams = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) this.titleView.getLayoutParams());
        // Stays null in white-noise mode, where no preview view is used.
        this.previewParams = isMindfulness ? new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) constraintLayout.findViewById(R.id.mindfulness_card_preview).getLayoutParams()) : null;
        // These views are looked up in both modes; findViewById returns null where a view is
        // absent, which is why the params copies below check for null.
        this.listenersView = (TextView) constraintLayout.findViewById(R.id.tv_white_noise_listeners);
        this.headphoneView = constraintLayout.findViewById(R.id.iv_white_noise_headphone);
        View action = constraintLayout.findViewById(R.id.iv_white_noise_action);
        this.actionView = action;
        TextView textView = this.listenersView;
        this.listenersParams = textView != null ? new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) textView.getLayoutParams()) : null;
        this.actionParams = action != null ? new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) action.getLayoutParams()) : null;
    }

    /**
     * Returns a new set on each call, copied from the current state of the layout.
     */
    public final ConstraintSet cloneLayoutConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        // With force-id off, the clone does not require every child to have an id; children
        // without one report -1 (View.NO_ID) and are skipped in the loop.
        constraintSet.setForceId(false);
        ConstraintLayout constraintLayout = this.layout;
        constraintSet.clone(constraintLayout);
        int childCount = constraintLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int id = constraintLayout.getChildAt(i).getId();
            if (id != -1) {
                // Let each child keep its own visibility when the set is applied.
                constraintSet.setVisibilityMode(id, 1);
            }
        }
        return constraintSet;
    }
}
