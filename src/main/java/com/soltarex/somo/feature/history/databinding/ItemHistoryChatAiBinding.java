/*
 * Checks that the inflated item_history_chat_ai layout has a ConstraintLayout root containing a
 * BubbleTextView with ID tv_reply, and throws if either check fails; inflate hands its result to
 * bind.
 */
package com.soltarex.somo.feature.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.basework.common.ui.BubbleTextView;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.R;

public final class ItemHistoryChatAiBinding {
  @NonNull
  public static ItemHistoryChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so its own root, not parent, reaches bind; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_chat_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryChatAiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-ID exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_reply;
      BubbleTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // Reaching this return means the root cast and the tv_reply lookup both succeeded.
      return new ItemHistoryChatAiBinding();
    }
    // A missing tv_reply leaves id set to R.id.tv_reply, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
