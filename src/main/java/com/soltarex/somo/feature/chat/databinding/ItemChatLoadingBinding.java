/*
 * Binds the item_chat_loading layout, whose root must be a FrameLayout, to a holder exposing its
 * single loading image view. inflate creates the layout without attaching, adds it to parent only
 * on request, then passes it to bind. bind throws a NullPointerException naming iv_loading if that
 * child is absent.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.widget.NonLayoutInvalidateImageView;

public final class ItemChatLoadingBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NonLayoutInvalidateImageView loading;

  public ItemChatLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull NonLayoutInvalidateImageView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, not through the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLoadingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    // The labeled block lets the failed lookup skip the return and fall through to the error
    // below.
    missingId: {
      id = R.id.iv_loading;
      NonLayoutInvalidateImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ItemChatLoadingBinding((FrameLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
