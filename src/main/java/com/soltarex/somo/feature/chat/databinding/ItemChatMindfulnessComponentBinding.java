/*
 * Gives typed access to the views of the item_chat_mindfulness_component layout. These form a card
 * with a background, a stone image, fallback stone and glow views, a waveform progress view, and
 * title, subtitle and stone text. inflate builds the layout and routes it through bind, which is
 * also the entry point for a view inflated elsewhere. bind checks the required ids one at a time
 * and stops at the first absent one. So a layout lacking several children reports only the
 * earliest one in check order.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionLayout;
import com.soltarex.somo.feature.chat.ui.view.MindfulnessBottomGlowView;
import com.soltarex.somo.feature.chat.ui.view.MindfulnessPreviewFrameLayout;
import com.soltarex.somo.feature.chat.ui.view.MindfulnessStoneView;
import com.soltarex.somo.feature.chat.ui.view.MindfulnessWaveformProgressView;

/**
 * The constructor performs no checks and stores its arguments exactly as given. bind is the path
 * that verifies every child exists before building an instance.
 */
public final class ItemChatMindfulnessComponentBinding {
  @NonNull
  public final ChatMessageSelectionLayout rootView;

  @NonNull
  public final ImageView cardBg;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final MindfulnessWaveformProgressView cardProgress;

  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final ImageView cardStone;

  @NonNull
  public final FrameLayout cardStoneContainer;

  @NonNull
  public final MindfulnessStoneView cardStoneFallback;

  @NonNull
  public final MindfulnessBottomGlowView cardStoneGlowFallback;

  @NonNull
  public final TextView cardStoneText;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  public ItemChatMindfulnessComponentBinding(@NonNull ChatMessageSelectionLayout rootView,
      @NonNull ImageView cardBg, @NonNull CardView cardContainer,
      @NonNull MindfulnessWaveformProgressView cardProgress, @NonNull ConstraintLayout cardRoot,
      @NonNull ImageView cardStone, @NonNull FrameLayout cardStoneContainer,
      @NonNull MindfulnessStoneView cardStoneFallback,
      @NonNull MindfulnessBottomGlowView cardStoneGlowFallback, @NonNull TextView cardStoneText,
      @NonNull TextView cardSubtitle, @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.cardContainer = cardContainer;
    this.cardProgress = cardProgress;
    this.cardRoot = cardRoot;
    this.cardStone = cardStone;
    this.cardStoneContainer = cardStoneContainer;
    this.cardStoneFallback = cardStoneFallback;
    this.cardStoneGlowFallback = cardStoneGlowFallback;
    this.cardStoneText = cardStoneText;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
  }

  @NonNull
  public ChatMessageSelectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMindfulnessComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container
    // until it is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMindfulnessComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps parent only as the source of layout params. The addView
    // below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_mindfulness_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMindfulnessComponentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with the id that was not found.
    int id;
    // For example, if mindfulness_card_stone is absent, the lookups for bg, container, play,
    // preview, progress and root all succeed. id then holds mindfulness_card_stone when the break
    // happens, and the later children are never searched.
    missingId: {
      id = R.id.mindfulness_card_bg;
      ImageView cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_play;
      ImageView cardPlay = ViewBindings.findChildViewById(rootView, id);
      if (cardPlay == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_preview;
      MindfulnessPreviewFrameLayout cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_progress;
      MindfulnessWaveformProgressView cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_root;
      ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_stone;
      ImageView cardStone = ViewBindings.findChildViewById(rootView, id);
      if (cardStone == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_stone_container;
      FrameLayout cardStoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardStoneContainer == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_stone_fallback;
      MindfulnessStoneView cardStoneFallback = ViewBindings.findChildViewById(rootView, id);
      if (cardStoneFallback == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_stone_glow_fallback;
      MindfulnessBottomGlowView cardStoneGlowFallback = ViewBindings.findChildViewById(rootView, id);
      if (cardStoneGlowFallback == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_stone_text;
      TextView cardStoneText = ViewBindings.findChildViewById(rootView, id);
      if (cardStoneText == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.mindfulness_card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The cast requires the layout's
      // top element to be a ChatMessageSelectionLayout.
      return new ItemChatMindfulnessComponentBinding((ChatMessageSelectionLayout) rootView, cardBg,
          cardContainer, cardProgress, cardRoot, cardStone, cardStoneContainer, cardStoneFallback,
          cardStoneGlowFallback, cardStoneText, cardSubtitle, cardTitle);
    }
    // Runs only after a break. bind never returns null; instead it throws a NullPointerException
    // whose message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
