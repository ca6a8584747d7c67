/*
 * Holds typed references to the views of the item_chat_image_generation layout, so callers reach
 * them without repeated id lookups. Either inflate overload creates the layout and passes the root
 * to bind. bind can also be called on a view inflated elsewhere. It looks up each required child
 * by id and builds the holder. The root is cast to ChatMessageSelectionLayout, so the layout's top
 * element must be of that type or the cast throws ClassCastException.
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
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionLayout;
import com.soltarex.somo.feature.chat.ui.widget.NonLayoutInvalidateImageView;

/**
 * Every field is set once in the constructor and never reassigned, so a holder stays tied to the
 * one view tree it was built from.
 */
public final class ItemChatImageGenerationBinding {
  @NonNull
  public final ChatMessageSelectionLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView generatedImage;

  @NonNull
  public final NonLayoutInvalidateImageView loadingAnimation;

  @NonNull
  public final FrameLayout generating;

  @NonNull
  public final TextView loadingProgress;

  public ItemChatImageGenerationBinding(@NonNull ChatMessageSelectionLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView generatedImage,
      @NonNull NonLayoutInvalidateImageView loadingAnimation, @NonNull FrameLayout generating,
      @NonNull TextView loadingProgress) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.generatedImage = generatedImage;
    this.loadingAnimation = loadingAnimation;
    this.generating = generating;
    this.loadingProgress = loadingProgress;
  }

  @NonNull
  public ChatMessageSelectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attach means the root gets no layout params from a container until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params for the root.
    // Attaching is done by addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_chat_image_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageGenerationBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with the id that was not found.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the child that was not
    // found. Only a full set of children reaches the return.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_generated_image;
      ImageView generatedImage = ViewBindings.findChildViewById(rootView, id);
      if (generatedImage == null) {
        break missingId;
      }

      id = R.id.iv_loading_animation;
      NonLayoutInvalidateImageView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.ll_generating;
      FrameLayout generating = ViewBindings.findChildViewById(rootView, id);
      if (generating == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new ItemChatImageGenerationBinding((ChatMessageSelectionLayout) rootView, flContainer,
          generatedImage, loadingAnimation, generating, loadingProgress);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // fl_container gives a message ending in id/fl_container rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
