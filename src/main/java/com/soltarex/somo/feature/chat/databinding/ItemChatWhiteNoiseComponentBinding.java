/*
 * Binds the item_chat_white_noise_component layout to a holder. The holder exposes a card with a
 * cover image, action and headphone icons, and title, scene and listener-count text. inflate
 * creates the layout, attaches it only on request, and passes it to bind, which also serves views
 * inflated elsewhere. bind requires every listed id to be present and stops at the first one
 * missing. It throws a NullPointerException carrying that id's resource name. The root must be a
 * ChatMessageSelectionLayout because bind casts it.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Fields are final and set only by the constructor, which stores its arguments without any checks.
 */
public final class ItemChatWhiteNoiseComponentBinding {
  @NonNull
  public final ChatMessageSelectionLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView headphone;

  @NonNull
  public final TextView listeners;

  @NonNull
  public final TextView scene;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView cardContainer;

  public ItemChatWhiteNoiseComponentBinding(@NonNull ChatMessageSelectionLayout rootView,
      @NonNull ImageView action, @NonNull ImageView cover, @NonNull ImageView headphone,
      @NonNull TextView listeners, @NonNull TextView scene, @NonNull TextView title,
      @NonNull CardView cardContainer) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
    this.headphone = headphone;
    this.listeners = listeners;
    this.scene = scene;
    this.title = title;
    this.cardContainer = cardContainer;
  }

  @NonNull
  public ChatMessageSelectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatWhiteNoiseComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attach leaves the root without container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatWhiteNoiseComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. The addView below
    // attaches on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_white_noise_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatWhiteNoiseComponentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with the id that was not found.
    int id;
    // Each lookup first stores its id, so a break reports the exact child that failed. For
    // example, with iv_white_noise_cover absent, only the action lookup succeeds and the message
    // names iv_white_noise_cover.
    missingId: {
      id = R.id.iv_white_noise_action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.iv_white_noise_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_white_noise_disc;
      ImageView disc = ViewBindings.findChildViewById(rootView, id);
      if (disc == null) {
        break missingId;
      }

      id = R.id.iv_white_noise_headphone;
      ImageView headphone = ViewBindings.findChildViewById(rootView, id);
      if (headphone == null) {
        break missingId;
      }

      id = R.id.tv_white_noise_listeners;
      TextView listeners = ViewBindings.findChildViewById(rootView, id);
      if (listeners == null) {
        break missingId;
      }

      id = R.id.tv_white_noise_scene;
      TextView scene = ViewBindings.findChildViewById(rootView, id);
      if (scene == null) {
        break missingId;
      }

      id = R.id.tv_white_noise_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.white_noise_card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.white_noise_card_root;
      ConstraintLayout whiteNoiseCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (whiteNoiseCardRoot == null) {
        break missingId;
      }

      // Reached only after every lookup in the block returned a non-null view.
      return new ItemChatWhiteNoiseComponentBinding((ChatMessageSelectionLayout) rootView, action,
          cover, headphone, listeners, scene, title, cardContainer);
    }
    // Runs only after a break and throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
