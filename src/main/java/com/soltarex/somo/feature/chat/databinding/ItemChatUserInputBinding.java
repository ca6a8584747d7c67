/*
 * Gives typed access to the views of the item_chat_user_input layout. These are a message bubble
 * inside its container, loading and retry icons, and two rounded thumbnails for a source image and
 * a template. inflate creates the layout, optionally attaches it, and passes it to bind. bind
 * looks up each child in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. The root is cast to ChatMessageSelectionLayout, so the layout's top element must be
 * of that type.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.basework.common.ui.BubbleTextView;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionLayout;
import com.soltarex.somo.feature.chat.ui.view.ShadowRoundImageView;

public final class ItemChatUserInputBinding {
  @NonNull
  public final ChatMessageSelectionLayout rootView;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final ShadowRoundImageView sourceImageThumbnail;

  @NonNull
  public final ShadowRoundImageView templateThumbnail;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final BubbleTextView message;

  /**
   * Stores the views exactly as given with no checks. bind is the path that ensures each one was
   * found in the same tree.
   */
  public ItemChatUserInputBinding(@NonNull ChatMessageSelectionLayout rootView,
      @NonNull ImageView loading, @NonNull ImageView retry,
      @NonNull ShadowRoundImageView sourceImageThumbnail,
      @NonNull ShadowRoundImageView templateThumbnail,
      @NonNull ConstraintLayout messageContainer, @NonNull BubbleTextView message) {
    this.rootView = rootView;
    this.loading = loading;
    this.retry = retry;
    this.sourceImageThumbnail = sourceImageThumbnail;
    this.templateThumbnail = templateThumbnail;
    this.messageContainer = messageContainer;
    this.message = message;
  }

  @NonNull
  public ChatMessageSelectionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does. So parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUserInputBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with the id that was not found.
    int id;
    // Checks run in this order: loading, retry, source thumbnail, template thumbnail, container,
    // message. For example, if iv_template_thumbnail is missing, the first three succeed, id is
    // iv_template_thumbnail at the break, and the container and message are never searched.
    missingId: {
      id = R.id.iv_loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.iv_source_image_thumbnail;
      ShadowRoundImageView sourceImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (sourceImageThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_template_thumbnail;
      ShadowRoundImageView templateThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (templateThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      BubbleTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new ItemChatUserInputBinding((ChatMessageSelectionLayout) rootView, loading, retry,
          sourceImageThumbnail, templateThumbnail, messageContainer, message);
    }
    // getResourceName makes the message readable, e.g. ending in id/tv_message instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
