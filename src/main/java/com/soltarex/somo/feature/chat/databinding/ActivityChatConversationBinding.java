/*
 * Holds typed references to the chat conversation screen's views once its layout is inflated. The
 * inflate overloads build the view tree from R.layout.activity_chat_conversation and hand its root
 * to bind. bind looks up every required child by id and, if all are found, passes them to the
 * constructor. If one is missing, it throws an exception naming the first one it could not find.
 * The root is not looked up by id but cast to FrameLayout, and the same object fills both
 * rootFrame and rootContainer. All fields are final, so a binding stays tied to the one tree it
 * was built from.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.basework.common.ui.widget.TopBackdropBlurView;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.featurebubble.ConversationFeatureBubbleBar;
import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView;
import com.soltarex.somo.feature.chat.ui.livepostcard.dualcard.DualCardOverlayView;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionBar;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionTopOverlay;
import com.soltarex.somo.feature.chat.ui.widget.ChatBackgroundView;
import com.soltarex.somo.feature.chat.ui.widget.InputBarWrapper;

public final class ActivityChatConversationBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ConstraintLayout clNavigationBar;

  @NonNull
  public final ComposeView composeAffectTrajectoriesBtn;

  @NonNull
  public final ComposeView composeBackBtn;

  @NonNull
  public final ComposeView composeBgmBtn;

  @NonNull
  public final ComposeView composeInputBar;

  @NonNull
  public final ComposeView composeScrollToBottom;

  @NonNull
  public final ComposeView composeVoicePressHint;

  @NonNull
  public final FrameLayout flContentLayer;

  /**
   * Not a separate child: bind fills it by casting the root view, so it is the same object as
   * rootFrame.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final InputBarWrapper inputBarWrapper;

  @NonNull
  public final ChatBackgroundView ivBackground;

  @NonNull
  public final ImageView ivBottomGradient;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvAiDisclaimer;

  @NonNull
  public final TextView tvMessageSelectionTitle;

  @NonNull
  public final TopBackdropBlurView vBottomBackdropBlur;

  @NonNull
  public final TopBackdropBlurView vTopBackdropBlur;

  @NonNull
  public final DualCardOverlayView viewDualCardOverlay;

  @NonNull
  public final ConversationFeatureBubbleBar viewFeatureBubbleBar;

  @NonNull
  public final LivePostcardComposerView viewLivePostcardComposer;

  @NonNull
  public final ChatMessageSelectionBar viewMessageSelectionBar;

  @NonNull
  public final ChatMessageSelectionTopOverlay viewMessageSelectionTopOverlay;

  @NonNull
  public final View viewVoicePressZone;

  /**
   * Parameters follow the order in which bind passes them, which is the order of its lookups
   * rather than of the fields. Swapping two of the same type, such as the ComposeView buttons,
   * would compile but wire the wrong views.
   */
  public ActivityChatConversationBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clNavigationBar, @NonNull ComposeView composeAffectTrajectoriesBtn,
      @NonNull ComposeView composeBackBtn, @NonNull ComposeView composeBgmBtn,
      @NonNull ComposeView composeInputBar, @NonNull ComposeView composeScrollToBottom,
      @NonNull ComposeView composeVoicePressHint, @NonNull FrameLayout flContentLayer,
      @NonNull FrameLayout rootContainer, @NonNull InputBarWrapper inputBarWrapper,
      @NonNull ChatBackgroundView ivBackground, @NonNull ImageView ivBottomGradient,
      @NonNull RecyclerView rvMessages, @NonNull TextView tvAiDisclaimer,
      @NonNull TextView tvMessageSelectionTitle,
      @NonNull TopBackdropBlurView vBottomBackdropBlur,
      @NonNull TopBackdropBlurView vTopBackdropBlur,
      @NonNull DualCardOverlayView viewDualCardOverlay,
      @NonNull ConversationFeatureBubbleBar viewFeatureBubbleBar,
      @NonNull LivePostcardComposerView viewLivePostcardComposer,
      @NonNull ChatMessageSelectionBar viewMessageSelectionBar,
      @NonNull ChatMessageSelectionTopOverlay viewMessageSelectionTopOverlay,
      @NonNull View viewVoicePressZone) {
    this.rootFrame = rootView;
    this.clNavigationBar = clNavigationBar;
    this.composeAffectTrajectoriesBtn = composeAffectTrajectoriesBtn;
    this.composeBackBtn = composeBackBtn;
    this.composeBgmBtn = composeBgmBtn;
    this.composeInputBar = composeInputBar;
    this.composeScrollToBottom = composeScrollToBottom;
    this.composeVoicePressHint = composeVoicePressHint;
    this.flContentLayer = flContentLayer;
    this.rootContainer = rootContainer;
    this.inputBarWrapper = inputBarWrapper;
    this.ivBackground = ivBackground;
    this.ivBottomGradient = ivBottomGradient;
    this.rvMessages = rvMessages;
    this.tvAiDisclaimer = tvAiDisclaimer;
    this.tvMessageSelectionTitle = tvMessageSelectionTitle;
    this.vBottomBackdropBlur = vBottomBackdropBlur;
    this.vTopBackdropBlur = vTopBackdropBlur;
    this.viewDualCardOverlay = viewDualCardOverlay;
    this.viewFeatureBubbleBar = viewFeatureBubbleBar;
    this.viewLivePostcardComposer = viewLivePostcardComposer;
    this.viewMessageSelectionBar = viewMessageSelectionBar;
    this.viewMessageSelectionTopOverlay = viewMessageSelectionTopOverlay;
    this.viewVoicePressZone = viewVoicePressZone;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  /**
   * With no parent, the root is inflated unattached, and its layout_ attributes are not turned
   * into LayoutParams.
   */
  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand, so bind receives the
    // layout's own root rather than the parent. When attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.activity_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatConversationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed, and the
      // code after the block turns it into the error message.
      id = R.id.cl_navigation_bar;
      ConstraintLayout clNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (clNavigationBar == null) {
        break missingId;
      }

      // The result is cast to the variable's type. A view with this id but of another class throws
      // ClassCastException here instead of breaking out.
      id = R.id.compose_affect_trajectories_btn;
      ComposeView composeAffectTrajectoriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (composeAffectTrajectoriesBtn == null) {
        break missingId;
      }

      id = R.id.compose_back_btn;
      ComposeView composeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (composeBackBtn == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported. For example, if compose_bgm_btn and rv_messages are both absent, the message
      // names compose_bgm_btn.
      id = R.id.compose_bgm_btn;
      ComposeView composeBgmBtn = ViewBindings.findChildViewById(rootView, id);
      if (composeBgmBtn == null) {
        break missingId;
      }

      id = R.id.compose_input_bar;
      ComposeView composeInputBar = ViewBindings.findChildViewById(rootView, id);
      if (composeInputBar == null) {
        break missingId;
      }

      id = R.id.compose_scroll_to_bottom;
      ComposeView composeScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeScrollToBottom == null) {
        break missingId;
      }

      id = R.id.compose_voice_press_hint;
      ComposeView composeVoicePressHint = ViewBindings.findChildViewById(rootView, id);
      if (composeVoicePressHint == null) {
        break missingId;
      }

      id = R.id.fl_content_layer;
      FrameLayout flContentLayer = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayer == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById searches only
      // below the root. A root that is not a FrameLayout throws ClassCastException.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // bind fails if the layout lacks either guideline, even though the constructor does not take
      // them.
      id = R.id.guideline_nav_bottom;
      Guideline guidelineNavBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNavBottom == null) {
        break missingId;
      }

      id = R.id.guideline_nav_top;
      Guideline guidelineNavTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNavTop == null) {
        break missingId;
      }

      id = R.id.input_bar_wrapper;
      InputBarWrapper inputBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (inputBarWrapper == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ChatBackgroundView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_bottom_gradient;
      ImageView ivBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomGradient == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tv_ai_disclaimer;
      TextView tvAiDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_message_selection_title;
      TextView tvMessageSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSelectionTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_backdrop_blur;
      TopBackdropBlurView vBottomBackdropBlur = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBackdropBlur == null) {
        break missingId;
      }

      id = R.id.v_top_backdrop_blur;
      TopBackdropBlurView vTopBackdropBlur = ViewBindings.findChildViewById(rootView, id);
      if (vTopBackdropBlur == null) {
        break missingId;
      }

      // These views use the module's own widget classes, so the layout must declare each id with
      // exactly that class or a compatible subclass for the cast to hold.
      id = R.id.view_dual_card_overlay;
      DualCardOverlayView viewDualCardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewDualCardOverlay == null) {
        break missingId;
      }

      id = R.id.view_feature_bubble_bar;
      ConversationFeatureBubbleBar viewFeatureBubbleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewFeatureBubbleBar == null) {
        break missingId;
      }

      id = R.id.view_live_postcard_composer;
      LivePostcardComposerView viewLivePostcardComposer = ViewBindings.findChildViewById(rootView, id);
      if (viewLivePostcardComposer == null) {
        break missingId;
      }

      id = R.id.view_message_selection_bar;
      ChatMessageSelectionBar viewMessageSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageSelectionBar == null) {
        break missingId;
      }

      id = R.id.view_message_selection_top_overlay;
      ChatMessageSelectionTopOverlay viewMessageSelectionTopOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageSelectionTopOverlay == null) {
        break missingId;
      }

      // Typed as plain View, so any widget class under this id passes. This is the last lookup, so
      // reaching the return means every required view was found.
      id = R.id.view_voice_press_zone;
      View viewVoicePressZone = ViewBindings.findChildViewById(rootView, id);
      if (viewVoicePressZone == null) {
        break missingId;
      }

      return new ActivityChatConversationBinding((FrameLayout) rootView, clNavigationBar,
          composeAffectTrajectoriesBtn, composeBackBtn, composeBgmBtn, composeInputBar,
          composeScrollToBottom, composeVoicePressHint, flContentLayer, rootContainer,
          inputBarWrapper, ivBackground, ivBottomGradient, rvMessages, tvAiDisclaimer,
          tvMessageSelectionTitle, vBottomBackdropBlur, vTopBackdropBlur, viewDualCardOverlay,
          viewFeatureBubbleBar, viewLivePostcardComposer, viewMessageSelectionBar,
          viewMessageSelectionTopOverlay, viewVoicePressZone);
    }
    // getResourceName gives the full resource name in package:type/entry form, ending for example
    // in id/rv_messages. It throws Resources.NotFoundException itself if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so every @NonNull field of a
    // returned binding holds a real view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
