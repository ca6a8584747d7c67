/*
 * Holds the views of one R.layout.item_chat_ai_reply item: the root ChatMessageSelectionLayout,
 * the ConstraintLayout ll_ai_container and the BubbleTextView tv_reply. inflate builds the layout
 * and bind looks up both children by id. bind throws NullPointerException with the name of the
 * first child that is missing.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.basework.common.ui.BubbleTextView;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionLayout;

public final class ItemChatAiReplyBinding {
  /**
   * Same object as the inflated root, stored with its ChatMessageSelectionLayout type so callers
   * need no cast.
   */
  @NonNull
  public final ChatMessageSelectionLayout root;

  @NonNull
  public final ConstraintLayout llAiContainer;

  @NonNull
  public final BubbleTextView tvReply;

  public ItemChatAiReplyBinding(@NonNull ChatMessageSelectionLayout rootView,
      @NonNull ConstraintLayout llAiContainer, @NonNull BubbleTextView tvReply) {
    this.root = rootView;
    this.llAiContainer = llAiContainer;
    this.tvReply = tvReply;
  }

  @NonNull
  public static ItemChatAiReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAiReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A given parent still supplies LayoutParams for the root, and addView
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_ai_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAiReplyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.ll_ai_container;
      ConstraintLayout llAiContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAiContainer == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      BubbleTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The root must be a ChatMessageSelectionLayout. Any other top view class throws
      // ClassCastException here, after both children have been found.
      return new ItemChatAiReplyBinding((ChatMessageSelectionLayout) rootView, llAiContainer,
          tvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
